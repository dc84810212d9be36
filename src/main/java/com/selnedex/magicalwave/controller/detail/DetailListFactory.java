/*
 * Turns the object that launched the list into a category, an optional category id or flag, and a
 * title, then uses the object's type to pick both the local query and the network request. A
 * HeartCategoxy, a Source and a HeartDict each take their own path; any other object leaves every
 * field but data null, so getSources returns null and fetchSources makes no request.
 */
package com.selnedex.magicalwave.controller.detail;

import android.content.Context;

import bean.HeartCategoxy;
import bean.HeartDict;
import bean.Source;

import business.InterfaceBz;
import business.SourceDbBz;

import com.umeng.analytics.MobclickAgent;

import http.IResult;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

public class DetailListFactory {

    private SourceDbBz sourceDb;
    private String title;

    public String category = null;
    public Long categoryId = null;
    public Integer flag = null;
    public Serializable data;

    public DetailListFactory(Serializable obj, SourceDbBz db) {

        sourceDb = db;
        data = obj;

        // 根据传入对象的类型确定分类和标题
        if (obj instanceof HeartCategoxy) {
            HeartCategoxy categoxy = (HeartCategoxy) obj;
            category = categoxy.getCode();
            categoryId = categoxy.getId();
            title = categoxy.getName();
        } else if (obj instanceof Source) {
            Source source = ((Source) obj);
            // A Source flag of -1 becomes 1 and every other value becomes 0; for example flag 2
            // yields 0.
            flag = source.getFlag() == -1 ? 1 : 0;
            category = source.getCategoryName();
            // The title is the name up to its first space, such as "Deep Calm" giving "Deep"; a
            // name without spaces is used whole.
            title = source.getName().split(" ")[0];
        } else if (obj instanceof HeartDict) {
            HeartDict dict = ((HeartDict) obj);
            category = dict.getValue();
            title = dict.getName();
        }

    }

    public CharSequence getTitle() {
        return title;
    }

    public Collection<Source> getSources(Context context) {

        Collection<Source> list = null;

        if (data instanceof HeartCategoxy) {

            list = sourceDb.listByTagAndCategory(category, categoryId);
            // 发现-各分类
            MobclickAgent.onEvent(context, "ButtonClick", "发现页各分类点击-" + title);
        } else if (data instanceof Source) {

            Source source = (Source) data;
            list = sourceDb.listByTagAndFlag(category, flag);

            // Analytics labels use one prefix when the category is "zen" and the other for any
            // other category, including null.
            String strModule = "zen".equals(category) ? "修行-" : "满愿-";
            MobclickAgent.onEvent(context, "ButtonClick", strModule + (source.getFlag() == -1 ? "更多课程 悦声等你" : "更多单曲 悦声等你"));
        } else if (data instanceof HeartDict) {
            list = sourceDb.listByStates(category);
        }

        return list;
    }

    public void fetchSources(int pn, IResult<List<Source>> result) {

        if (data instanceof HeartCategoxy || data instanceof Source) {
            // A HeartCategoxy request sends its category id with a null flag, while a Source sends
            // its flag with a null category id.
            InterfaceBz.loadSourceList(category, pn, categoryId, flag, result);
        } else if (data instanceof HeartDict) {
            InterfaceBz.loadTagList(pn, category, result);
        }
    }

}
