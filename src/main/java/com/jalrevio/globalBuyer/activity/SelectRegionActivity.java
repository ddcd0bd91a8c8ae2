/*
 * Lets the user choose an address in three steps, province then city then area, from the city.json
 * asset, and returns it as a string. loadCityData parses the asset into cityList once, and the
 * getters turn one level of that tree into names for SelectRegionAdapter. The level field counts
 * the current step: each selection loads the next level and the back key reloads the previous one.
 * The third selection joins the names, puts them in the "province" extra with result code 126 and
 * closes the screen.
 */
package com.jalrevio.globalBuyer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrevio.globalBuyer.R;
import com.jalrevio.globalBuyer.adapter.SelectRegionAdapter;
import com.jalrevio.globalBuyer.base.BaseActivity;
import com.jalrevio.globalBuyer.javabean.CityJavaEntity;
import com.jalrevio.globalBuyer.tools.JsonUtils;

import org.json.JSONArray;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectRegionActivity extends BaseActivity {

    @BindView(R.id.select_recycler)
    RecyclerView selectRecycler;

    @BindView(R.id.include_title)
    TextView includeTitle;

    /**
     * Position of the chosen province in cityList; it is needed again to load cities and areas and
     * to go back from the area list.
     */
    private int provinceIndex;
    private String provinceName,cityName;
    private List<CityJavaEntity> cityList;
    private SelectRegionAdapter regionAdapter;
    /**
     * 1 shows provinces, 2 shows cities and 3 shows areas; selections raise it and the back key
     * lowers it.
     */
    private int level=1;

    @OnClick(R.id.include_back)
    public void onClick(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        cityList = new ArrayList<>();
        // The data is loaded before getProvinces() is called below, because that method reads
        // cityList.
        loadCityData();
        regionAdapter = new SelectRegionAdapter();

        includeTitle.setText(getString(R.string.select_region));
        selectRecycler.setHasFixedSize(true);
        selectRecycler.setItemAnimator(new DefaultItemAnimator());
        selectRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectRecycler.setAdapter(regionAdapter);
        regionAdapter.setRegions(getProvinces());

        regionAdapter.setOnRegionSelectedListener(new SelectRegionAdapter.OnRegionSelectedListener() {
            @Override
            public void onRegionSelected(int index, String name) {
                // The index given by the adapter is a position in the list shown at the current
                // level.
                if (level==1){
                    provinceIndex = index;
                    provinceName = name;
                    regionAdapter.setRegions(getCities(provinceIndex));
                    level++;
                }else if (level == 2){
                    cityName = name;
                    regionAdapter.setRegions(getAreas(provinceIndex,index));
                    level++;
                }else if (level == 3){
                    //province,city,area
                    String address = name;
                    // Names that repeat are left out of the joined address. Province "P", city "C"
                    // and area "X" give "PCX". Province "A", city "A" and area "X" give "AX". When
                    // province, city and area are all "A", the result is just "A".
                    if (!provinceName.equals(cityName) || !provinceName.equals(name)){
                        if (provinceName.equals(cityName)){
                            address = cityName + address;
                        }else{
                            address = provinceName + cityName + address;
                        }
                    }
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("province",address);
                    intent.putExtras(bundle);
                    setResult(126,intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * At level 2 or 3 the back key reloads the previous list, lowers the level and consumes the
     * key. At level 1 it closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (level>1){
                if (level==2)
                    regionAdapter.setRegions(getProvinces());
                else if (level==3){
                    regionAdapter.setRegions(getCities(provinceIndex));
                }
                level--;
                return true;
            }else{
                finish();
            }
        }
        return false;
    }

    /**
     * Reads the whole asset into one buffer sized by available(), decodes it as UTF-8 and parses
     * each array element into a CityJavaEntity. Any exception is swallowed, which leaves cityList
     * empty or partly filled.
     */
    private void loadCityData(){
        try {
            InputStream inputStream = getResources().getAssets().open("city.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream .read(buffer);

            String jsonString = new String(buffer,"UTF-8");
            JSONArray array = new JSONArray(jsonString);
            for (int i=0;i<array.length();i++){
                CityJavaEntity province = JsonUtils.fromJson(array.get(i).toString(),CityJavaEntity.class);
                cityList.add(province);
            }
        }catch (Exception e){}
    }

    private List<String> getProvinces(){
        List<String> provinces = new ArrayList<>();
        for (int i=0;i<cityList.size();i++){
            provinces.add(cityList.get(i).getName());
        }
        return provinces;
    }

    /**
     * Takes the names from the city list of the province at the given position.
     */
    private List<String> getCities(int province){
        List<String> cities = new ArrayList<>();
        for (int i=0;i<cityList.get(province).getCity().size();i++){
            cities.add(cityList.get(province).getCity().get(i).getName());
        }
        return cities;
    }

    /**
     * Returns the area name list of the entity itself, not a new list.
     */
    private List<String> getAreas(int province,int city){
        return cityList.get(province).getCity().get(city).getArea();
    }

}
