/*
 * Lists countries from the cached regions JSON as checkboxes and tracks a single selected index.
 * The constructor picks the starting index from the country whose sign matches the saved country
 * id, or, when none is saved, from the first country whose currency matches the app locale.
 * Binding checks and colors only the row at selectedPosition, and a tap moves the index, refreshes
 * the old row and recolors the tapped one. getSelectedCountry reads the list at that index.
 */
package com.jalrevio.globalBuyer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.cache.AppDataCache;
import com.jalrevio.globalBuyer.cache.AppSettings;
import com.jalrevio.globalBuyer.javabean.GetCountryEntity;
import com.jalrevio.globalBuyer.tools.CommonUtils;
import com.jalrevio.globalBuyer.tools.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingAreaAdapter extends RecyclerView.Adapter<SettingAreaAdapter.SettingAreaViewHolder> {

    /**
     * Stays 0 when nothing matches, so the first country is preselected by default.
     */
    private int selectedPosition = 0;
    private List<GetCountryEntity.DataBean> countries = new ArrayList<>();

    /**
     * Throws IndexOutOfBoundsException when the country list is empty, since even index 0 does not
     * exist then.
     */
    public GetCountryEntity.DataBean getSelectedCountry() {
        return countries.get(selectedPosition);
    }

    public SettingAreaAdapter() {
        // Without cached data the empty list is kept, so no rows show.
        GetCountryEntity countryEntity = JsonUtils.fromJson(AppDataCache.getInstance().getRegions(), GetCountryEntity.class);
        if (countryEntity != null) {
            countries = countryEntity.getData();
        }
        String countryId = AppSettings.getInstance().getCountryId();
        if (!TextUtils.isEmpty(countryId)) {
            for (int i = 0; i < countries.size(); i++) {
                // The saved id is compared with each country's sign, and the first match wins.
                if (countryId.equals(countries.get(i).getSign())) {
                    selectedPosition = i;
                    break;
                }
            }
        } else {
            // No saved country: preselect by the currency matching the app locale
            String currency;
            String localeName = CommonUtils.getLocaleName();
            // Example: locale "ja" yields JPY, so the first country with currency JPY is
            // preselected; an unlisted locale such as "fr" reaches the default and uses CNY.
            switch (localeName){
                case "zh_TW":
                    currency = "TWD";
                    break;
                case "ja":
                    currency = "JPY";
                    break;
                case "en":
                    currency = "USD";
                    break;
                // default sits before case "zh_CN" with no break between them, so unlisted locales
                // fall through into the CNY branch.
                default:
                case "zh_CN":
                    currency = "CNY";
                    break;
            }
            for (int i = 0; i < countries.size(); i++) {
                if (currency.equals(countries.get(i).getCurrency())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(final SettingAreaViewHolder holder, final int position) {
        holder.checkbox.setText(countries.get(position).getName());
        if (position == selectedPosition) {
            holder.checkbox.setChecked(true);
            holder.checkbox.setTextColor(holder.itemView.getResources().getColor(R.color.color4a));
        } else {
            holder.checkbox.setChecked(false);
            holder.checkbox.setTextColor(holder.itemView.getResources().getColor(R.color.black));
        }
        holder.checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previously selected row is redrawn so it loses its check and highlight
                // before the index moves.
                notifyItemChanged(selectedPosition);
                selectedPosition = position;
                // The tapped row is recolored directly here rather than through a rebind.
                holder.checkbox.setTextColor(holder.itemView.getResources().getColor(R.color.color4a));
            }
        });
    }

    @Override
    public SettingAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_area, parent, false);
        return new SettingAreaViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    class SettingAreaViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public SettingAreaViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
