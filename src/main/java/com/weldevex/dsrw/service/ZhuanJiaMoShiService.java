/*
 * Keeps scheduled-script records, serves paged and single lookups, creates, updates and deletes
 * them, and keeps one QuartzManager job per active record, keyed by record id. startQuartz
 * schedules each record whose zhuangT is "1", with its script and a cron string built by
 * installTime. put removes an active record's job and leaves it inactive, and delete removes jobs
 * only after every id was deleted. cShi test-runs a script, and updateZHSJ stores the last run
 * time for ZhuanJiaJobListener.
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

import com.weldevex.dsrw.domain.ZhuanJiaMoShi;
import com.weldevex.dsrw.util.QuartzManager;

import java.util.List;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 专家模式
 */
@Service
public class ZhuanJiaMoShiService extends BaseService {
	

	/**
	 * Same logger name as the job listeners, so all scheduler output goes to one log.
	 */
	private final Logger logger = LoggerFactory.getLogger("DingShiQiLogger");
	//限制查询条件
	private String initialWhereStr = "";
	//限制默认排序规则
	private String initialOrderStr = "";
	
	@Autowired
	private QuartzManager quartzManager;
	
	
	/**
	 * 根据条件获得页面，传进来的page可直接作为页面返回。<br>
	 * 【使用案例】 <br>
	 * <p>
	 * 
	 * <pre>
	 * Page page = new Page(request);
	 * page = cangku.get(page);
	 * return page.toJSONString();
	 * </pre>
	 * 
	 * @param page
	 * @return
	 */
	@Transactional(readOnly = true)
	public Page get(Page page) {
		// The client's condition and initialWhereStr become one HQL where clause plus bound
		// parameters, which both the count and the page query reuse.
		WhereStatementWrapper statementWrapper = CTProcesser.parseWhere2Wrapper(page.searchCondition, initialWhereStr);
		page.searchCondition = statementWrapper.getStatement();
		Object[] params=statementWrapper.getParams();
		
		page.total = baseDao.getCountByHql("select count(*) from ZhuanJiaMoShi" + page.searchCondition,params);

		// With zero matches the order rewrite and page query are skipped, and page.data is left as
		// the caller set it.
		if (page.total > 0) {
			page.orderCondition = CTProcesser.rewriteOrderStr(page.orderCondition, initialOrderStr);
			page.data = baseDao.pageByHql("from ZhuanJiaMoShi" + page.searchCondition + page.orderCondition, page.page,
					page.pageSize,params);
		}
		return page;
	}
	
	@Transactional(readOnly = true)
	public String get2JSON(Page page) throws JSONException {
		return get(page).toJSONString();
	}

	@Transactional(readOnly = true)
	public ZhuanJiaMoShi get(String id) {
		return baseDao.get(ZhuanJiaMoShi.class, id);
	}

	@Transactional(readOnly = true)
	public String get2JSON(String id) {
		return get(id).toJSONString();
	}

	@Transactional
	public ZhuanJiaMoShi put(ZhuanJiaMoShi zhuanJiaMoShi) {		
		// load returns the persistent row, so the copied fields are written back by update; the id
		// must exist.
		ZhuanJiaMoShi   updateZhuanJiaMoShi  = baseDao.load(ZhuanJiaMoShi.class, zhuanJiaMoShi.getId());
		
		// An active record's job is removed before its time fields change, and the row is then set
		// to "0", so nothing here schedules it again.
		if(updateZhuanJiaMoShi.getZhuangT().equals("1")){
			quartzManager.removeJob(updateZhuanJiaMoShi.getId());
		}
				
		updateZhuanJiaMoShi.setMiao(zhuanJiaMoShi.getMiao());
		updateZhuanJiaMoShi.setFen(zhuanJiaMoShi.getFen());
		updateZhuanJiaMoShi.setShi(zhuanJiaMoShi.getShi());
		updateZhuanJiaMoShi.setTian(zhuanJiaMoShi.getTian());
		updateZhuanJiaMoShi.setZhou(zhuanJiaMoShi.getZhou());
		updateZhuanJiaMoShi.setYue(zhuanJiaMoShi.getYue());
		updateZhuanJiaMoShi.setMingL(zhuanJiaMoShi.getMingL());
		updateZhuanJiaMoShi.setBeiZh(zhuanJiaMoShi.getBeiZh());
		updateZhuanJiaMoShi.setZhuangT("0");
		updateZhuanJiaMoShi.setXiuGR();
		updateZhuanJiaMoShi.setXiuGShJ();
		
		baseDao.update(updateZhuanJiaMoShi);
		return updateZhuanJiaMoShi;
		
	}
	
	@Transactional
	public String put2JSON(ZhuanJiaMoShi zhuanJiaMoShi) {
		return put(zhuanJiaMoShi).toJSONString();
	}

	@Transactional
	public ZhuanJiaMoShi post(ZhuanJiaMoShi zhuanJiaMoShi) {
		baseDao.save(zhuanJiaMoShi);
		return zhuanJiaMoShi;
	}

	@Transactional
	public String post2JSON(ZhuanJiaMoShi zhuanJiaMoShi) {
		return post(zhuanJiaMoShi).toJSONString();
	}

	@Transactional
	public boolean delete(String[] ck_ids) {
		// Jobs are removed only when the delete count equals the number of ids; otherwise the
		// method returns false and no job is removed.
		if (baseDao.delete(ZhuanJiaMoShi.class, ck_ids) == ck_ids.length) {
			for(int i =0 ;i < ck_ids.length;i++){
				quartzManager.removeJob(ck_ids[i]);
			}
			return true;
		}
		return false;
	}
	
	public void startQuartz(){
		List<ZhuanJiaMoShi> zhuanJiaMoShi = baseDao.findByHql("from ZhuanJiaMoShi where zhuangT ='1'");
		if(zhuanJiaMoShi != null && zhuanJiaMoShi.size() >0){
			for(ZhuanJiaMoShi item : zhuanJiaMoShi){
				// installTime reads the record again by id to build its cron string.
				quartzManager.addJob(item.getId(),item.getMingL(),installTime(item.getId()));
			}
		}
	}
	
	/**
	 * Builds a Quartz cron string in the order seconds, minutes, hours, day of month, month, day
	 * of week, with defaults for blank fields. All blank gives "0 0 1 * * ? ", daily at 01:00:00,
	 * and only getZhou set to MON gives "0 0 1 ? * MON ".
	 */
	public String installTime(String id){
		ZhuanJiaMoShi zhuanJiaMoShi = baseDao.get(ZhuanJiaMoShi.class, id);
		
		StringBuilder stringb= new StringBuilder();
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getMiao())){
			stringb.append("0 ");
		}else {
			stringb.append(zhuanJiaMoShi.getMiao()+" ");
		}
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getFen())){
			stringb.append("0 ");
		}else {
			stringb.append(zhuanJiaMoShi.getFen()+" ");
		}
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getShi())){
			stringb.append("1 ");
		}else {
			stringb.append(zhuanJiaMoShi.getShi()+" ");
		}
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getTian())){
			// Quartz accepts only one of day of month and day of week, so a blank day becomes "?"
			// when a weekday is given and "*" otherwise.
			stringb.append(StringUtil.isEmpty(zhuanJiaMoShi.getZhou()) ? "* " : "? ");
		}else {
			stringb.append(zhuanJiaMoShi.getTian()+" ");
		}
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getYue())){
			stringb.append("* ");
		}else {
			stringb.append(zhuanJiaMoShi.getYue()+" ");
		}
		
		if(StringUtil.isEmpty(zhuanJiaMoShi.getZhou())){
			stringb.append("? ");
		}else {
			stringb.append(zhuanJiaMoShi.getZhou()+" ");
		}
		
		return stringb.toString();
	}
	
	/**
	 * Runs the script once in a fresh BeanShell interpreter, set up the same way as the job
	 * classes, and returns "yes" if no EvalError was thrown, else "no"; the script's effects
	 * really happen.
	 */
	public String cShi(String id){
		ZhuanJiaMoShi zhuanJiaMoShi = baseDao.get(ZhuanJiaMoShi.class, id);
		
		Interpreter interpreter = new Interpreter();
		StringBuffer sBuffer = new StringBuffer();
		try {
			interpreter.eval("import bap.core.config.util.spring.SpringContextHolder");
			interpreter.eval(zhuanJiaMoShi.getMingL());
		} catch (EvalError e) {
			e.printStackTrace();
			logger.info(e.getMessage());
			sBuffer.append(e.toString());
		}
		if(StringUtil.isEmpty(sBuffer.toString())){
			return "yes";
		}
		return "no";
	}
	
	
	@Transactional
	public void updateZHSJ(String id){
		ZhuanJiaMoShi updateZhuanJiaMoShi = baseDao.load(ZhuanJiaMoShi.class, id);
		// Stores the current time as a 14-digit yyyyMMddHHmmss string.
		updateZhuanJiaMoShi.setZuiHZhXShJ(DateUtil.format("yyyyMMddHHmmss"));
		baseDao.update(updateZhuanJiaMoShi);
	}
	
}
