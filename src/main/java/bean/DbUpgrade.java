/*
 * Stores a grade with an id; unlike most Entity subclasses here, the id field is public, so it can
 * be read or written without the overridden accessors.
 */
package bean;

public class DbUpgrade extends Entity {
    public java.lang.Long id;
    private Integer grade;

    public Integer getGrade() {
        return grade;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "DbUpgrade{" +
                "grade=" + grade +
                ", id=" + id +
                '}';
    }
}
