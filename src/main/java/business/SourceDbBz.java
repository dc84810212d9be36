/*
 * Reads and writes Source rows through the AnOrm helpers inherited from Utils. Query methods open
 * the database with resolveDb(true) and build a where clause and an order. They fetch the list,
 * then close the ORM before closing the database with closeReadable(false, true); a failed query
 * is printed and yields null. saveOrUpdateList writes a whole incoming list in one transaction on
 * the writable database, and it demotes stored rows of the same tag that the list no longer
 * contains. The overloads that take a SQLighterDb leave opening, transactions and closing to the
 * caller.
 */
package business;

import bean.Source;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import orm.AnOrm;

/**
 *  有关Source的同步数据的方法
 *
 */
public class SourceDbBz extends Utils<Source> {


	/**
	 * Binds the inherited helpers to Source, so newOrm, findById, save and update all work on that
	 * table.
	 */
	public SourceDbBz() {
		super(Source.class);
	}

	/**
	 * Runs on the caller's ORM and leaves it open, so it joins saveOrUpdateList's transaction. It
	 * returns only rows with ifrom=1 for the tag, and null when the query throws, in which case
	 * the caller skips the demotion step.
	 */
	private Collection<Source> queryIfromByTag(String tag, AnOrm<Source> anOrm) {
		Collection<Source> listCache = null;
		
		anOrm.startSelect();
		anOrm.addWhere("ifrom=1 and tags=?", tag);

		try {
			listCache = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listCache;
	}

	/**
	 * Opens and closes its own readable database, and returns null both when no row has the id and
	 * when the lookup throws.
	 */
	public Source loadSource(Long id) {
		Source data = null;

		SQLighterDb database = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(database);
		try {
			data = this.findById(anOrm, id);
		} catch (Exception e) {
			e.printStackTrace();
		}

		anOrm.close();
		database.closeReadable(false, true);
		return data;
	}

	//把加载到的Source从参数Database里面取出来
	public Source loadSource(Long id, SQLighterDb database) {
		// Uses the caller's database without closing it, so it can run inside an open transaction
		// or read session.
		return this.findById(this.newOrm(database), id);
	}

	/**
	 * @param tag
	 * @return
	 * 用于查找指定标签下的所有课程，将结果按flag降序排，sort降序排，和id降序排
	 */
	public Collection<Source> listByTags(String tag) {
		Collection<Source> listCache = null;
		SQLighterDb database = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(database);
		anOrm.startSelect();
		anOrm.addWhere("tags=?", tag);
		// Each later fragment carries its own leading and, so it joins the first condition.
		anOrm.addWhere(" and flag!=2"); //flag为2时，代表完结,
		anOrm.addWhere(" and ifrom=1");
		anOrm.setOrderBy(" order by flag desc,sort desc,id desc");
		try {
			listCache = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();
		database.closeReadable(false, true);

		return listCache;
	}

	/**
	 * @param tag
	 * @param flag
	 * @return
	 * 用于查找指定标签和flag的课程，
	 * 将结果按flag降序排， sort降序排， id降序排
	 */
	public Collection<Source> listByTagAndFlag(String tag, int flag) {
		Collection<Source> listCache = null;
		SQLighterDb database = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(database);
		anOrm.startSelect();
		anOrm.addWhere("tags=?", tag);
		// Unlike listByTags there is no ifrom filter here, so demoted rows with ifrom=2 are
		// returned too.
		anOrm.addWhere(" and flag=?", flag);
		anOrm.setOrderBy(" order by flag desc, sort desc,id desc");
		try {
			listCache = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();
		database.closeReadable(false, true);

		return listCache;
	}

	/**
	 * @param tag
	 * @param category
	 * @return
	 * 返回指定标签和分类下的课程，将结果按sort降序排，按id降序排
	 */
	public Collection<Source> listByTagAndCategory(String tag, Long category) {
		Collection<Source> listCache = null;
		SQLighterDb database = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(database);
		anOrm.startSelect();
		anOrm.addWhere("tags=?", tag);
		anOrm.addWhere(" and category=?", category);
		anOrm.setOrderBy(" order by sort desc,id desc");
		try {
			listCache = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();
		database.closeReadable(false, true);

		return listCache;
	}

	public void saveSource(Source source, SQLighterDb sqLighterDb) throws Exception {
		// Inserts without checking for an existing row. Failures propagate, so the caller's
		// transaction can roll back.
		this.save(this.newOrm(sqLighterDb), source);
	}

	/**
	 * @param source_id
	 * @param retContent
	 * 传入source的id，更新该source的content值
	 */
	public void updateContent(Long source_id, String retContent) {
		if (source_id == null) {
			return;
		}
		LogUtils.info("source_method", "updateContentById");
		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		try {
			//单引号转义，避免破坏SQL语句
			String updateSql = "update Source set content="+(retContent == null ? "null" : "'"+retContent.replace("'", "''")+"'")+" where id="+source_id;
			// For example, content it's becomes 'it''s' in the statement, and a null content
			// writes SQL NULL; the id is appended unquoted.
			int ret = sqLighterDb.executeChange(updateSql);
			LogUtils.info("updateContentById", ret+"");
		} catch (Exception e) {
			e.printStackTrace();
		}
		sqLighterDb.closeWritable(false);
	}

	/**
	 * @param sourceList
	 * @param tag
	 * 把传入的课程逐条插入或更新到本地数据库（tag不为空时ifrom设为1），
	 * 本地原有该tag且ifrom为1、但不在传入列表中的课程，ifrom改为2
	 */
	public void saveOrUpdateList(List<Source> sourceList, String tag) {
		// A null or empty list returns before the writable database is opened, so nothing is
		// demoted either.
		if (sourceList == null || sourceList.size() == 0) {
			return;
		}
		LogUtils.info("source_method", "insertOrUpdateList");

		SQLighterDb sqLighterDb = Bootstrap.getInstance().getWritableDb();
		AnOrm<Source> anOrm = this.newOrm(sqLighterDb);
		try {
			sqLighterDb.beginTransaction();
			Collection<Source> dbList = null;

			// With a null tag no stored rows are loaded, so no ifrom is changed and incoming rows
			// keep their own ifrom.
			if (tag != null) {
				dbList = queryIfromByTag(tag, anOrm);
			}

			for (Source source : sourceList) {
				if (tag != null) {
					source.setIfrom(1);
				}
				if (dbList != null) {
					// Removal uses Source's equality. Whatever remains in dbList after the loop is
					// the stored tag rows absent from the incoming list.
					dbList.remove(source);
				}
				Source oldData = this.findById(anOrm, source.getId());
				// An unknown id is inserted. A known one is rewritten only when paynum or
				// updatetime, compared in milliseconds, differs.
				if (oldData == null) {
					this.save(anOrm, source);
				} else {
					//判断价格是否变动、课程最新更新时间是否不同，
					if (!oldData.getPaynum().equals(source.getPaynum()) || oldData.getUpdatetime().getTime() != source.getUpdatetime().getTime()) {
						// The stored content is copied onto the incoming object so the update
						// keeps it instead of replacing it with the incoming value.
						if (oldData.getContent() != null) {
							source.setContent(oldData.getContent());
						}
						this.update(anOrm, source);
					}
				}
			}

			// For example, if the tag has stored rows 1, 2 and 3 and the list holds 1 and 3, row 2
			// gets ifrom=2 here.
			if (dbList != null && dbList.size() > 0) {
				//本地已有但不在传入列表中的课程，ifrom改为2
				Iterator<Source> iterator = dbList.iterator();
				while (iterator.hasNext()) {
					LogUtils.info("dbchange", ""+sqLighterDb.executeChange("update Source set ifrom = 2 where id=" + iterator.next().getId()));
				}
			}

			LogUtils.info("listSource", "After_insertOrUpdateList");
			sqLighterDb.commitTransaction();
		} catch (Exception e) {
			// Any failure rolls back every insert, update and demotion made by this call.
			e.printStackTrace();
			try {
				sqLighterDb.rollbackTransaction();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		anOrm.close();

		sqLighterDb.closeWritable(false);

	}

	/**
	 * @param numId
	 * @return
	 * 查找states中包含numId且未完结的课程，按sort降序、id降序排
	 */
	public Collection<Source> listByStates(String numId) {
		Collection<Source> data = null;
		SQLighterDb sqLighterDb = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(sqLighterDb);

		anOrm.startSelect();
		// states is matched as a substring, so numId 12 also matches a states value containing
		// 123. Single quotes in numId are doubled.
		anOrm.addWhere("states like '%" + (numId == null ? null : numId.replace("'", "''")) + "%' and flag !=2");
		anOrm.setOrderBy(" order by sort desc,id desc");
		try {
			data = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();

		sqLighterDb.closeReadable(false, true);
		return data;
	}

	/**
	 * @param category
	 * @return
	 * 查找本地数据库中符合传入的分类且已完结（flag为2）的课程
	 */
	public Collection<Source> listFinishedByCategory(String category) {
		Collection<Source> data = null;
		SQLighterDb sqLighterDb = Bootstrap.getInstance().resolveDb(true);
		AnOrm<Source> anOrm = this.newOrm(sqLighterDb);

		anOrm.startSelect();
		anOrm.addWhere("category=?", category);
		anOrm.addWhere(" and flag=2");
		anOrm.setOrderBy(" order by stage asc,sort desc");
		try {
			data = anOrm.getResultList();
		} catch (Exception e) {
			e.printStackTrace();
		}
		anOrm.close();
		LogUtils.info("listSource", data+"");
		sqLighterDb.closeReadable(false, true);
		return data;
	}

}
