/*
 * Holds a named appointment with a boxed isProcessed value that stays null until set, as a bare
 * Entity with an id and no type helper.
 */
package bean;

public class Appointment extends Entity {
    protected java.lang.Long id;

    private String name;

    private Integer isProcessed;


    public java.lang.Long getId() {
        return id;
    }

    public Integer getIsProcessed() {
        return isProcessed;
    }

    public String getName() {
        return name;
    }

    public void setId(java.lang.Long id) {
        this.id = id;
    }

    public void setIsProcessed(Integer isProcessed) {
        this.isProcessed = isProcessed;
    }

    public void setName(String name) {
        this.name = name;
    }
}
