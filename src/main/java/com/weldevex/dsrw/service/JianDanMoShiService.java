/*
 * Carries simple-mode tasks between storage and the scheduler. CRUD methods read and write
 * JianDanMoShi rows through baseDao. put and delete also remove the matching QuartzManager job,
 * which is keyed by the task id. startQuartz registers a job for each row whose state is "1",
 * using the stored start time and interval, and the last-run updaters record when a job ran. cShi
 * runs a task's command once in a fresh BeanShell interpreter and reports whether it evaluated
 * without error.
 */
package com.weldevex.dsrw.service;

import bap.core.ct.CTProcesser;
import bap.core.ct.WhereStatementWrapper;
import bap.core.formbean.Page;
import bap.core.service.BaseService;
import bap.util.DateUtil;
import bap.util.StringUtil;

import bsh.EvalError;
import bsh.Interpreter;

import com.weldevex.dsrw.domain.JianDanMoShi;
import com.weldevex.dsrw.util.QuartzManager;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JianDanMoShiService extends BaseService {
	private final Logger logger = LoggerFactory.getLogger("DingShiQiLogger");
	private String initialWhereStr = "";
	private String initialOrderStr = "";
	@Autowired
	private QuartzManager quartzManager;

	/**
	 * 分页方法
	 */
	@Transactional(readOnly = true)
	public Page get(Page page) {
		// The caller's search text becomes an HQL where clause with bound parameters. The count
		// runs first, and the page query runs only when the count is above zero, so with a total
		// of 0 page.data is left as it came in.
		WhereStatementWrapper statementWrapper = CTProcesser.parseWhere2Wrapper(page.searchCondition, initialWhereStr);
		page.searchCondition = statementWrapper.getStatement();
		Object[] params = statementWrapper.getParams();
		page.total = baseDao.getCountByHql("select count(*) from JianDanMoShi" + page.searchCondition, params);
		if (page.total > 0) {
			page.orderCondition = CTProcesser.rewriteOrderStr(page.orderCondition, initialOrderStr);
			page.data = baseDao.pageByHql("from JianDanMoShi" + page.searchCondition + page.orderCondition, page.page,
					page.pageSize, params);
		}
		return page;
	}

	@Transactional(readOnly = true)
	public String get2JSON(Page page) throws JSONException {
		return this.get(page).toJSONString();
	}

	@Transactional(readOnly = true)
	public JianDanMoShi get(String id) {
		return baseDao.get(JianDanMoShi.class, id);
	}

	@Transactional(readOnly = true)
	public String get2JSON(String id) {
		return this.get(id).toJSONString();
	}

	@Transactional
	public JianDanMoShi put(JianDanMoShi jianDanMoShi) {
		// Edits go to the stored row rather than to the incoming object, so fields not copied
		// below, such as creator and last run time, keep their stored values.
		JianDanMoShi updateJianDanMoShi = baseDao.load(JianDanMoShi.class, jianDanMoShi.getId());
		// A task in state "1" has its scheduled job removed before the edit is applied.
		if (updateJianDanMoShi.getZhuangT().equals("1")) {
			quartzManager.removeJob(jianDanMoShi.getId());
		}
		updateJianDanMoShi.setKaiShShJ(
				CTProcesser.convertToBapDateStr(jianDanMoShi.getKaiShShJ(), "yyyy-MM-dd HH:mm:ss"));
		updateJianDanMoShi.setJianG(jianDanMoShi.getJianG());
		updateJianDanMoShi.setMingL(jianDanMoShi.getMingL());
		updateJianDanMoShi.setBeiZh(jianDanMoShi.getBeiZh());
		// The edit leaves the task stopped: the state goes back to "0", so startQuartz will not
		// schedule it until the state is set to "1" again.
		updateJianDanMoShi.setZhuangT("0");
		updateJianDanMoShi.setXiuGR();
		updateJianDanMoShi.setXiuGShJ();
		baseDao.update(updateJianDanMoShi);
		return updateJianDanMoShi;
	}

	@Transactional
	public String put2JSON(JianDanMoShi jianDanMoShi) {
		return this.put(jianDanMoShi).toJSONString();
	}

	@Transactional
	public JianDanMoShi post(JianDanMoShi jianDanMoShi) {
		// Same conversion as in put: the form's "yyyy-MM-dd HH:mm:ss" text is rewritten into the
		// stored date-string form before saving.
		jianDanMoShi.setKaiShShJ(
				CTProcesser.convertToBapDateStr(jianDanMoShi.getKaiShShJ(), "yyyy-MM-dd HH:mm:ss"));
		baseDao.save(jianDanMoShi);
		return jianDanMoShi;
	}

	@Transactional
	public String post2JSON(JianDanMoShi jianDanMoShi) {
		return this.post(jianDanMoShi).toJSONString();
	}

	@Transactional
	public boolean delete(String[] ids) {
		// Jobs are removed only when the number of deleted rows equals the number of ids.
		// Otherwise false is returned and no job is touched.
		if (baseDao.delete(JianDanMoShi.class, ids) == ids.length) {
			for (int i = 0; i < ids.length; i++) {
				quartzManager.removeJob(ids[i]);
			}
			return true;
		}
		return false;
	}

	public void updateZuiH(String id) {
		JianDanMoShi jianDanMoShi = baseDao.get(JianDanMoShi.class, id);
		jianDanMoShi.setZuiHZhXShJ(DateUtil.format("yyyyMMddHHmmss"));
		baseDao.update(jianDanMoShi);
	}

	// 启动简单模式的定时器
	public void startQuartz() {
		// Only rows in state "1" are scheduled. Each row's id doubles as the job key that
		// removeJob later uses.
		List<JianDanMoShi> jianDanMoShi = baseDao.findByHql("from JianDanMoShi where zhuangT ='" + 1 + "'");
		if (jianDanMoShi != null && jianDanMoShi.size() > 0) {
			for (JianDanMoShi jdms : jianDanMoShi) {
				// If the stored start time fails to parse as yyyyMMddHHmmss, the stack trace is
				// printed and the job starts from the current time instead.
				Date startTime = new Date();
				try {
					startTime = DateUtil.parse(jdms.getKaiShShJ(), "yyyyMMddHHmmss");
				} catch (ParseException e) {
					e.printStackTrace();
				}
				quartzManager.addJob(jdms.getId(), jdms.getMingL(), startTime, jdms.getJianG());
			}

		}
	}

	// 测试
	public String cShi(String id) {
		JianDanMoShi jdms = baseDao.get(JianDanMoShi.class, id);
		Interpreter interpreter = new Interpreter();
		StringBuffer sBuffer = new StringBuffer();
		try {
			// The import makes SpringContextHolder available to the command script. The command
			// really executes here, with its side effects. "yes" means no EvalError was raised;
			// "no" means one was caught and logged.
			interpreter.eval("import bap.core.config.util.spring.SpringContextHolder");
			interpreter.eval(jdms.getMingL());
		} catch (EvalError e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			sBuffer.append(e.toString());
		}
		if (StringUtil.isEmpty(sBuffer.toString())) {
			return "yes";
		}
		return "no";
	}

	// 更改最后执行时间
	@Transactional
	public void updateZHSJ(String id) {
		// Unlike updateZuiH, this uses load inside a transaction. Both stamp the current time as
		// the last run time.
		JianDanMoShi jianDanMoShi = baseDao.load(JianDanMoShi.class, id);
		jianDanMoShi.setZuiHZhXShJ(DateUtil.format("yyyyMMddHHmmss"));
		baseDao.update(jianDanMoShi);
	}
}
