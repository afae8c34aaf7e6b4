/* Stand-in for com.haibin.calendarview.Calendar (CalendarView 3.x), not served by the registry: one day, with an optional scheme mark. */
package com.haibin.calendarview;

public class Calendar {

    int year, month, day, schemeColor;
    String scheme;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /** In today's month. */
    public boolean isCurrentMonth() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        // This compares with today's month, where the library means the month the view shows.
        return year == now.get(java.util.Calendar.YEAR) && month == now.get(java.util.Calendar.MONTH) + 1;
    }

    public boolean isCurrentDay() {
        return isCurrentMonth() && day == java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }
}
