#!/usr/bin/env bash
# Build step run by Maven (generate-sources): installs Debian's aapt when missing, rewrites the
# AARs named in JETIFY_AARS to androidx, unpacks the AARs' classes onto the class path (marking
# the old class files of OLD_BYTECODE_AARS), stages the sources listed in tools/sources.txt and
# runs aapt to make R and the resource APK.
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${PACKAGE:?}"
A="$TARGET/android"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$A"

# 1. Tools
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  SUDO=""; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  if ! { $SUDO apt-get install -y -q aapt android-framework-res unzip >"$A/apt-get.log" 2>&1 ||
         { $SUDO apt-get update -q && $SUDO apt-get install -y -q aapt android-framework-res unzip; } >>"$A/apt-get.log" 2>&1; }; then
    cat "$A/apt-get.log" >&2; exit 1
  fi
fi

# 2. AARs: jetify the old support-library ones, then unpack classes.jar and libs/*.jar
split() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(split "$A/aars-main.txt")
mapfile -t TEST < <(split "$A/aars-test.txt" | grep -vxF -f <(printf '%s\n' "${MAIN[@]}") || true)
declare -A JETIFIED=()
rm -rf "$A/jetified"; mkdir -p "$A/jetified"
jargs=()
for aar in "${MAIN[@]}"; do
  for name in ${JETIFY_AARS//,/ }; do
    if [[ "$(basename "$aar")" == "$name"-[0-9]*.aar ]]; then
      JETIFIED[$aar]="$A/jetified/$(basename "$aar")"; jargs+=("$aar" "${JETIFIED[$aar]}")
    fi
  done
done
if [ ${#jargs[@]} -gt 0 ]; then
  "${JAVA:-java}" -cp "$A/jetifier-lib/*" "$BASEDIR/tools/Jetify.java" "${jargs[@]}"
fi
rm -rf "$A/aars"; mkdir -p "$A/aars" "$TARGET/classes" "$TARGET/test-classes"
RES_DIRS=(); PKGS=()
n=0
unpack() { # aar, class output dir
  local aar="${JETIFIED[$1]:-$1}" out="$2" dir
  n=$((n + 1)); dir="$A/aars/$(printf %03d $n)-$(basename "$1" .aar)"
  mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dir/classes"; fi
  done
  for name in ${OLD_BYTECODE_AARS//,/ }; do
    if [[ "$(basename "$1")" == "$name"-[0-9]*.aar ]] && [ -d "$dir/classes" ]; then
      # Java 7 class files without stack maps, as dx accepts them: marked as Java 6 so that the
      # JVM verifies them by type inference instead of refusing them.
      find "$dir/classes" -name '*.class' -print0 | while IFS= read -r -d '' c; do
        if [ "$(od -An -tx1 -j6 -N2 "$c" | tr -d ' ')" = 0033 ]; then
          printf '\x32' | dd of="$c" bs=1 seek=7 conv=notrunc status=none
        fi
      done
    fi
  done
  if [ -d "$dir/classes" ]; then cp -r "$dir/classes/." "$out/"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_DIRS+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "${MAIN[@]}"; do unpack "$aar" "$TARGET/classes"; done
for aar in "${TEST[@]}"; do unpack "$aar" "$TARGET/test-classes"; done

# 3. Sources: tools/sources.txt lists what is compiled (paths under the app package; "!" leaves out)
SRC="$BASEDIR/src/main/java/${PACKAGE//.//}"
rm -rf "$TARGET/app-src"; mkdir -p "$TARGET/app-src"
while read -r line; do
  line="${line%%#*}"; line="${line//[[:space:]]/}"; [ -n "$line" ] || continue
  if [[ "$line" == !* ]]; then
    rm -rf "$TARGET/app-src/${PACKAGE//.//}/${line#!}"
  else
    while IFS= read -r -d '' f; do
      mkdir -p "$(dirname "$TARGET/app-src/$f")" && ln -sf "$BASEDIR/src/main/java/$f" "$TARGET/app-src/$f"
    done < <(cd "$BASEDIR/src/main/java" && find "${PACKAGE//.//}/$line" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
  fi
done < "$BASEDIR/tools/sources.txt"
rm -rf "$TARGET/generated-sources/butterknife" "$TARGET/maven-status/maven-compiler-plugin/compile/butterknife-apt"

# 4. aapt: R for the app and each library package, and the resource APK that Robolectric reads
rm -rf "$TARGET/generated-sources/aapt"; mkdir -p "$TARGET/generated-sources/aapt"
extra=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -vx "$PACKAGE" | paste -sd: -)
assets=(); [ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$BASEDIR/src/main/res" "${RES_DIRS[@]}" "${assets[@]}" \
  -J "$TARGET/generated-sources/aapt" ${extra:+--extra-packages "$extra"} \
  -F "$A/resources.ap_" > "$A/aapt.log" 2>&1 || { cat "$A/aapt.log" >&2; exit 1; }
echo "[android-prepare] $n AARs, R for $PACKAGE and ${extra//:/ }"
