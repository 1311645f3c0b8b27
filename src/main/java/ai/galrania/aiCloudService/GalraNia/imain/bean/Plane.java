/*
 * Holds one flight result as strings: its index, airline, departure and arrival airports and
 * cities, times and price. Each is readable through a getter, and nothing here sets them.
 */
package ai.galrania.aiCloudService.GalraNia.imain.bean;

/**
 * Comment: 航班信息类. departure_time and arrive_time are epoch milliseconds as text.
 */
public class Plane {

    private String index, air_company, airport_from, airport_to, departure_time, arrive_time, price,
            city_from, city_to;

    public String getIndex() {
        return index;
    }

    public String getAir_company() {
        return air_company;
    }

    public String getAirport_from() {
        return airport_from;
    }

    public String getAirport_to() {
        return airport_to;
    }

    /**
     * Returned as stored text, so a caller must parse it to a long before treating it as a time.
     */
    public String getDeparture_time() {
        return departure_time;
    }

    public String getArrive_time() {
        return arrive_time;
    }

    public String getPrice() {
        return price;
    }

    public String getCity_from() {
        return city_from;
    }

    public String getCity_to() {
        return city_to;
    }
}
