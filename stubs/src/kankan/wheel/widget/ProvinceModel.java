/* Stand-in for kankan.wheel.widget.ProvinceModel (android-wheel address sample), not served by the registry: a province of area1.json. */
package kankan.wheel.widget;

import java.util.List;

public class ProvinceModel {

    private int id;
    private String name;
    private List<CityModel> cityArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityModel> getCityArea() {
        return cityArea;
    }

    public void setCityArea(List<CityModel> cityArea) {
        this.cityArea = cityArea;
    }
}
