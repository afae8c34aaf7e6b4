/* Stand-in for kankan.wheel.widget.CityModel (android-wheel address sample), not served by the registry: a city of area1.json. */
package kankan.wheel.widget;

import java.util.List;

public class CityModel {

    private int id;
    private String name;
    private List<DistrictModel> areaArea;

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

    public List<DistrictModel> getAreaArea() {
        return areaArea;
    }

    public void setAreaArea(List<DistrictModel> areaArea) {
        this.areaArea = areaArea;
    }
}
