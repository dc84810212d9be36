/*
 * Stores Finishlog rows keyed by numId, sourceId and sourceSubId, each counting listens and
 * listening time. Most methods take the caller's database and do not close it, so they join
 * StateDbBz transactions. findFinishlog opens its own database only when it is given no ORM.
 */
package business;

import bean.Finishlog;
import bean.Practice;

import common.LogUtils;

import db.Bootstrap;
import db.SQLighterDb;
import db.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import orm.AnOrm;

/**
 * stateFinish显示对Source的按用户操作下的logs记录
 */
public class StateFinishDbBz extends Utils<Finishlog> {

	public StateFinishDbBz() {
		super(Finishlog.class);
	}

	/**
	 * Exceptions from getSingleResult propagate, so a failed lookup in saveFinishlog reaches the
	 * surrounding transaction.
	 */
	public Finishlog findFinishlog(String sourceId, String sourceSubId, String numId, AnOrm<Finishlog> orm) {
		boolean autoclose = false;
		//若orm传入为null，则先创建新的orm
		if (orm == null) {
			orm = this.newOrm(Bootstrap.getInstance().resolveDb(true));
			autoclose = true;
		}

		Finishlog data;
		orm.startSelect();
		if (numId == null) {
			orm.addWhere("numId is null");
		} else {
			orm.addWhere("numId=?", numId);
		}
		orm.addWhere(" and sourceId=?", sourceId);
		orm.addWhere(" and sourceSubId=?", sourceSubId);

		data = orm.getSingleResult();

		if (autoclose) {
			orm.getSqlighterDb().closeReadable(false, true);
		}
		return data;
	}

	/**
	 * @param numId
	 * @param top
	 * @param database
	 * @return
	 * 按lastFinishDate倒序返回numId的记录，top不为0时只取前20条
	 */
	public List<Finishlog> listRecentLogs(String numId, int top, SQLighterDb database) {
		AnOrm<Finishlog> anOrm = this.newOrm(database);
		anOrm.startSelect();
		if (numId == null) {
			anOrm.addWhere("numId is null");
		} else {
			anOrm.addWhere("numId=?", numId);
		}

		anOrm.setOrderBy(" order by lastFinishDate desc ");
		// listLogs passes 0 to get every log without a limit.
		if (top != 0) {
			anOrm.setOrderBy(" limit 20 ");
		}

		List<Finishlog> ret = null;
		// Exceptions are not caught here, and a null result list gives a null return rather than
		// an empty list.
		Collection<Finishlog> listCache = anOrm.getResultList();
		if (listCache != null) {
			ret = new ArrayList<Finishlog>(listCache);
		}
		anOrm.close();

		return ret;
	}

	/**
	 * @param numId
	 * @param database
	 * @return
	 * 根据传入的numId 返回所有的指定Finishlog
	 */
	public List<Finishlog> listLogs(String numId, SQLighterDb database) {
		return this.listRecentLogs(numId, 0, database);
	}

	public void saveFinishlog(Finishlog finishlog, String numId, SQLighterDb database) throws Exception {

		LogUtils.info("updateMusicCompletion", finishlog+"="+numId);
		AnOrm<Finishlog> anOrm = this.newOrm(database);

		Finishlog anyFinishlog = findFinishlog(finishlog.getSourceId(), finishlog.getSourceSubId(), numId, anOrm);
		// A first listen fills numId, starts the counters and stamps the date. A repeat copies
		// flag and currentTime onto the stored row, bumps its counters and restamps the date.
		if (anyFinishlog == null) {
			finishlog.setNumId(numId);
			finishlog.addListenerTime();
			finishlog.addListernerNum();
			finishlog.setLastFinishDate(new Date());
			this.save(anOrm, finishlog);
		} else {
			anyFinishlog.setFlag(finishlog.getFlag());
			anyFinishlog.addListernerNum();
			anyFinishlog.setCurrentTime(finishlog.getCurrentTime());
			anyFinishlog.addListenerTime();
			anyFinishlog.setLastFinishDate(new Date());

			this.update(anOrm, anyFinishlog);
		}

		anOrm.close();

	}

	/**
	 * @param data
	 * @param database
	 * 保存传入 data 中的 logs 至数据库
	 */
	public void saveLogs(Practice data, SQLighterDb database) throws Exception {
		// Every log is inserted without a lookup. Failures propagate so the caller can roll back.
		List<Finishlog> logs = data.getLogs();
		if (logs != null && logs.size() > 0) {
			AnOrm<Finishlog> anOrm = this.newOrm(database);
			for (Finishlog finishlog : logs) {
				this.save(anOrm, finishlog);
			}
			anOrm.close();
		}

	}

}
