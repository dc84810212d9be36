/*
 * Pairs a previous and a current day number with a time value for each, in public fields with no
 * getters, outside the Entity hierarchy.
 */
package bean;

public class CompareTime {
    public int nowDay;
    public int preday;
    public double preTime;
    public double nowTime;

    @Override
    public String toString() {
        return "CompareTime{" +
                "nowDay=" + nowDay +
                ", preday=" + preday +
                ", preTime=" + preTime +
                ", nowTime=" + nowTime +
                '}';
    }
}
