#!/usr/bin/env bash
# Drops each generated ButterKnife binding whose class has a checked-in *_ViewBinding twin.
set -eu
gen="$1"; src="$2"; kept=0; dropped=0
[ -d "$gen" ] || exit 0
while IFS= read -r -d '' f; do
  if [ -e "$src/${f#"$gen"/}" ]; then rm -f "$f"; dropped=$((dropped + 1)); else kept=$((kept + 1)); fi
done < <(find "$gen" -name '*_ViewBinding.java' -print0)
echo "[butterknife] generated bindings kept: $kept, dropped (checked-in twin): $dropped"
