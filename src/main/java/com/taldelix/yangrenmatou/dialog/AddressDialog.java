/*
 * Bottom-anchored picker with three linked wheels for province, city and district, filled from the
 * bundled area1.json asset. The constructor starts a background thread that parses the asset into
 * provinceList and the name maps, then messages mHandler, which fills the province wheel and
 * cascades into updateCities and updateAreas. Each wheel change refreshes the wheels below it
 * along with the current names and ids. The confirm button passes those values to the
 * SelectAddressListener and dismisses.
 */
package com.taldelix.yangrenmatou.dialog;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.manggeek.android.geek.GeekActivity;
import com.manggeek.android.geek.GeekDialog;
import com.manggeek.android.geek.utils.JSONUtil;
import com.manggeek.android.geek.view.FindViewById;
import com.taldelix.yangrenmatou.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.CityModel;
import kankan.wheel.widget.DistrictModel;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.ProvinceModel;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class AddressDialog extends GeekDialog implements OnWheelChangedListener {
    @FindViewById(id = R.id.province)
    private WheelView provinceView;
    @FindViewById(id = R.id.city)
    private WheelView cityView;
    @FindViewById(id = R.id.district)
    private WheelView districtView;
    @FindViewById(id = R.id.confirm)
    private View confirmTv;

    /**
     * Province names in provinceList order, so one wheel index reads the name here and the ids
     * from the matching model.
     */
    protected String[] mProvinceDatas;

    /**
     * Province name mapped to its city names, kept in the order of that province's city list so a
     * city wheel index also indexes getCityArea.
     */
    public Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();

    /**
     * Key is the province name joined directly to the city name; the value holds district names in
     * the order of that city's getAreaArea list.
     */
    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();

    /**
     * Keyed by district name alone, so when two districts share a name, only the zip code stored
     * last is kept.
     */
    protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();

    protected String mCurrentProviceName;

    protected int mProvinceId;

    protected String mCurrentCityName;

    protected int mCityId;

    protected String mCurrentDistrictName = "";

    protected int mAreaId;

    protected String mCurrentZipCode = "";

    protected List<ProvinceModel> provinceList = null;

    private SelectAddressListener listener;

    /**
     * Selected province index, set by updateCities and reused by updateAreas and by onChanged to
     * find the CityModel.
     */
    private int pCurrent;

    /**
     * Selected city index within the selected province, set by updateAreas.
     */
    private int cCurrent;

    public interface SelectAddressListener {
        void select(String province, String city, String area, int province_id, int city_id, int area_id);
    }

    public AddressDialog(GeekActivity context) {
        super(context);
        setContentView(R.layout.dialog_address, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.BOTTOM);
        provinceView.addChangingListener(this);
        cityView.addChangingListener(this);
        districtView.addChangingListener(this);
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.select(mCurrentProviceName, mCurrentCityName, mCurrentDistrictName, mProvinceId, mCityId, mAreaId);
                }
                dismiss();
            }
        });
        initData();
    }

    /**
     * Parsing runs off the main thread, and the wheels may be filled only after mHandler receives
     * its message, because provinceList and mProvinceDatas are set just before that message is
     * sent.
     */
    private void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                initProvinceDatas();
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    public void setSelectAddress(SelectAddressListener listener) {
        this.listener = listener;
    }

    /**
     * The Handler binds to the looper of the thread that builds the dialog, so handleMessage runs
     * there and can touch the wheel views; the message's what value is not checked.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            provinceView.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, mProvinceDatas));
            provinceView.setVisibleItems(7);
            cityView.setVisibleItems(7);
            districtView.setVisibleItems(7);
            updateCities();
            updateAreas();
        }
    };

    /**
     * Records the selected province's id and name, loads its cities into the city wheel and resets
     * it to the first city; a province with no city entry gets one blank item. updateAreas then
     * refreshes the districts for that first city.
     */
    private void updateCities() {
        pCurrent = provinceView.getCurrentItem();
        mProvinceId = provinceList.get(pCurrent).getId();
        mCurrentProviceName = mProvinceDatas[pCurrent];
        String[] cities = mCitisDatasMap.get(mCurrentProviceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityView.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, cities));
        cityView.setCurrentItem(0);
        updateAreas();
    }

    /**
     * Reads the CityModel at pCurrent and cCurrent for the city id and takes the city name from
     * mCitisDatasMap; for example, pCurrent 2 and cCurrent 0 pick the first city of the third
     * province. The district wheel is then loaded from the joined province-and-city key and reset
     * to its first item.
     */
    private void updateAreas() {
        cCurrent = cityView.getCurrentItem();
        CityModel city = provinceList.get(pCurrent).getCityArea().get(cCurrent);
        mCityId = city.getId();

        mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[cCurrent];
        String[] areas = mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName);

        if (areas == null) {
            areas = new String[]{""};
        }
        districtView.setViewAdapter(new ArrayWheelAdapter<String>(mActivity, areas));
        districtView.setCurrentItem(0);
        // If the city has districts, the first district becomes the current name and area id; an
        // empty array clears the name and sets mAreaId to 0.
        if (mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName).length > 0) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName)[0];
            mAreaId = city.getAreaArea().get(0).getId();
        } else {
            mCurrentDistrictName = "";
            mAreaId = 0;
        }
    }

    /**
     * First sets the default selection from the first province, its first city and that city's
     * first district. Nested loops then fill mProvinceDatas and the three maps. Any Throwable is
     * printed and swallowed, so fields not yet reached stay as they were.
     */
    protected void initProvinceDatas() {
        mActivity.getAssets();
        try {
            // The whole file is parsed as a map and its data entry is cast to String, which
            // getListObj then parses as a list of ProvinceModel.
            Object data = JSONUtil.getMapStr(getJson("area1.json", mActivity)).get("data");
            provinceList = JSONUtil.getListObj((String) data, ProvinceModel.class);

            if (provinceList != null && !provinceList.isEmpty()) {
                mCurrentProviceName = provinceList.get(0).getName();
                mProvinceId = provinceList.get(0).getId();
                List<CityModel> cityList = provinceList.get(0).getCityArea();
                mCurrentCityName = cityList.get(0).getName();
                if (cityList != null && !cityList.isEmpty()) {
                    mCityId = cityList.get(0).getId();
                    List<DistrictModel> districtList = cityList.get(0).getAreaArea();
                    mCurrentDistrictName = districtList.get(0).getName();
                    mCurrentZipCode = districtList.get(0).getZipcode();
                    mAreaId = districtList.get(0).getId();
                } else {
                    mCurrentDistrictName = "";
                }
            }

            mProvinceDatas = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                // 遍历所有省的数据
                mProvinceDatas[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityArea();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    // 遍历省下面的所有市的数据
                    cityNames[j] = cityList.get(j).getName();
                    List<DistrictModel> districtList = cityList.get(j).getAreaArea();
                    String[] distrinctNameArray = new String[districtList.size()];
                    DistrictModel[] distrinctArray = new DistrictModel[districtList.size()];
                    for (int k = 0; k < districtList.size(); k++) {
                        // 遍历市下面所有区/县的数据
                        DistrictModel districtModel = new DistrictModel(districtList.get(k).getName(), districtList
                                .get(k).getZipcode());
                        // 区/县对于的邮编，保存到mZipcodeDatasMap
                        mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getZipcode());
                        distrinctArray[k] = districtModel;
                        distrinctNameArray[k] = districtModel.getName();
                    }
                    // 市-区/县的数据，保存到mDistrictDatasMap（省名在前：市辖区、省直辖县级行政区划不止一省有）
                    mDistrictDatasMap.put(mProvinceDatas[i] + cityNames[j], distrinctNameArray);
                }
                // 省-市的数据，保存到mCitisDatasMap
                mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an asset line by line and joins the lines without separators, which leaves JSON tokens
     * intact. On IOException it prints the trace and returns whatever was read so far, or an empty
     * string if the file could not be opened.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(fileName)));
            String next = "";
            while (null != (next = br.readLine())) {
                sb.append(next);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * A province change reloads cities and districts, and a city change reloads districts. A
     * district change only updates the current district name, zip code and area id at newValue.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceView) {
            updateCities();
        } else if (wheel == cityView) {
            updateAreas();
        } else if (wheel == districtView) {
            mCurrentDistrictName = mDistrictDatasMap.get(mCurrentProviceName + mCurrentCityName)[newValue];
            // The zip code is looked up by district name alone, so districts that share a name get
            // the same code.
            mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
            CityModel city = provinceList.get(pCurrent).getCityArea().get(cCurrent);
            mAreaId = city.getAreaArea().get(newValue).getId();
        }
    }

}
