package com.selnedex.magicalwave.controller.settings;

/**
 * Rows of the "Mine" list in display order. Entries named EmptyN with empty title, zero resource
 * and null class act as blank separators.
 */
public enum MineFragment$DATAS {

    Empty("", 0, (Class)null),
    /**
     * The ints are raw resource ids and stay valid only as long as the generated resource table
     * keeps them.
     */
    Vip("充值会员", 2130903143, VipListActivity.class),
    Empty1("", 0, (Class)null),
    Plan("练习计划", 2130903107, StateActivity.class),
    Log("练习记录", 2130903100, PlayFinishedLogActivity.class),
    Empty2("", 0, (Class)null),
    Badge("徽章成就", 2130903053, BadgeActivity.class),
    Empty3("", 0, (Class)null),
    Buy("已购买", 2130903062, StateActivity.class),
    Message("反馈和建议", 2130903086, ContactUsActivity.class),
    Empty4("", 0, (Class)null),
    Setting("设置", 2130903112, SettingsMActivity.class),
    Empty5("", 0, (Class)null);
    String title;
    int resId;
    Class<?> activityClass;

    private MineFragment$DATAS(String title, int resId, Class<?> activityClass) {
        this.title = title;
        this.resId = resId;
        this.activityClass = activityClass;
    }

    public Class<?> getActivityClass() {
        return this.activityClass;
    }

    public int getResId() {
        return this.resId;
    }

    public String getTitle() {
        return this.title;
    }


}
