/*
 * Records a finished listening session for a source and sub-item, and accumulates totals across
 * sessions. A caller sets currentTime, then addListenerTime folds it into totalListenerTime and
 * addListernerNum counts one more session; getDate and getTime format lastFinishDate for display
 * through DateUtil.
 */
package bean;

import common.DateUtil;
import common.LogUtils;

import java.util.Date;

public class Finishlog extends Entity {
    /**
     * Length of the latest session; nothing here clears it, so it keeps its value after being
     * added to the total.
     */
    private Double currentTime;

    protected java.lang.Long id;

    private String numId;

    private String sourceId;

    private String sourceSubId;

    private String sourceSubName;

    private Date lastFinishDate;

    private Double totalListenerTime;

    private Integer totalListenerNum;

    private String imgUrl;

    private Integer flag;

    /**
     * Does nothing when currentTime is null; otherwise a null total starts at currentTime. With
     * total null and currentTime 12.5 the total becomes 12.5, and a later call with 3.0 makes it
     * 15.5. Calling twice without a new currentTime adds the same amount twice.
     */
    public void addListenerTime() {
        if(currentTime != null) {
            if (totalListenerTime == null) {
                totalListenerTime = currentTime;
            } else {
                totalListenerTime = totalListenerTime + currentTime;
            }
        }
    }

    /**
     * A null count becomes 1, so the first call starts the count; a count of 4 becomes 5.
     */
    public void addListernerNum() {
        if(totalListenerNum == null){
            totalListenerNum = 1;
        } else {
            totalListenerNum = totalListenerNum + 1;
        }
    }

    public Double getCurrentTime() {
        return currentTime;
    }

    /**
     * Empty string when no finish date is set, else DateUtil.friendlyDate's rendering of it.
     */
    public String getDate() {
        if(lastFinishDate == null){
            return "";
        }else {
            return DateUtil.friendlyDate(lastFinishDate);
        }
    }

    public Integer getFlag() {
        // A null flag reads as 0, though toString omits flag entirely.
        return flag == null ? 0 : flag;
    }

    public java.lang.Long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public Date getLastFinishDate() {
        return lastFinishDate;
    }

    public String getNumId() {
        return numId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceSubId() {
        return sourceSubId;
    }

    public String getSourceSubName() {
        return sourceSubName;
    }

    public String getTime() {
        if(lastFinishDate == null){
            return "";
        }else {
            // Pattern HH:mm gives a 24-hour clock, so a finish at 2:05 pm prints as 14:05; no date
            // is set, so it returns an empty string.
            return DateUtil.formatWithPattern(lastFinishDate, "HH:mm");
        }
    }

    public Integer getTotalListenerNum() {
        return totalListenerNum;
    }

    public Double getTotalListenerTime() {
        return totalListenerTime;
    }

    public void setCurrentTime(Double currentTime) {
        // Logs each new value, including null, as a string before storing it.
        LogUtils.info("setCurrentTime", "" + currentTime);
        this.currentTime = currentTime;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLastFinishDate(Date lastFinishDate) {
        this.lastFinishDate = lastFinishDate;
    }

    public void setNumId(String numId) {
        this.numId = numId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceSubId(String sourceSubId) {
        this.sourceSubId = sourceSubId;
    }

    public void setSourceSubName(String sourceSubName) {
        this.sourceSubName = sourceSubName;
    }

    public void setTotalListenerNum(Integer totalListenerNum) {
        this.totalListenerNum = totalListenerNum;
    }

    public void setTotalListenerTime(Double totalListenerTime) {
        this.totalListenerTime = totalListenerTime;
    }

    @Override
    public String toString() {
        return "Finishlog{" +
                "currentTime=" + currentTime +
                ", id=" + id +
                ", numId='" + numId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", sourceSubId='" + sourceSubId + '\'' +
                ", sourceSubName='" + sourceSubName + '\'' +
                ", lastFinishDate=" + lastFinishDate +
                ", totalListenerTime=" + totalListenerTime +
                ", totalListenerNum=" + totalListenerNum +
                ", imgUrl='" + imgUrl + '\'' +
                '}';
    }
}
