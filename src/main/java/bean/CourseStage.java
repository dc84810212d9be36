/*
 * Pairs one Goods with a list of integer states, serializable on its own rather than as an Entity,
 * so it has no id. Both fields stay null until set.
 */
package bean;

import java.io.Serializable;
import java.util.List;

public class CourseStage implements Serializable {
    private static final long serialVersionUID = 1L;
    private Goods goods;
    private List<Integer> states;

    public Goods getGoods() {
        return goods;
    }

    public List<Integer> getStates() {
        return states;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    public void setStates(List<Integer> states) {
        this.states = states;
    }

    @Override
    public String toString() {
        return "CourseStage{" +
                "goods=" + goods +
                ", states=" + states +
                '}';
    }
}
