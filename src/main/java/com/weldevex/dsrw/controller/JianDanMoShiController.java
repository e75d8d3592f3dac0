/*
 * Serves the page views for JianDanMoShi records and switches their scheduled jobs on and off. The
 * cz handler loads a record through baseDao, registers or removes its job with QuartzManager,
 * writes the new ZhuangT value back and returns it, so the stored status and the scheduler change
 * in the same request. Testing is handed to JianDanMoShiService.cShi, and startQuartz on the
 * service runs once when the bean is created.
 */
package com.weldevex.dsrw.controller;

import bap.core.controller.BaseController;
import bap.core.ct.CTProcesser;
import bap.util.DateUtil;

import com.weldevex.dsrw.domain.JianDanMoShi;
import com.weldevex.dsrw.service.JianDanMoShiService;
import com.weldevex.dsrw.util.QuartzManager;

import java.text.ParseException;
import java.util.Date;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("jiandanmoshi")
public class JianDanMoShiController extends BaseController {

	@Autowired
	private QuartzManager quartzManager; // 定时任务的管理类

	private String jspPath = "dsrw/jianDanMoShi/";

	private String requestMapping = "jiandanmoshi";
	
	@Autowired
	private JianDanMoShiService jianDanMoShiService;

	/**
	 * Puts the mapping prefix under rm and CTProcesser's generated request HTML into the model,
	 * then resolves the view dsrw/jianDanMoShi/list.
	 */
	@GetMapping("list")
	public String list(Map<String, Object> map) {
		map.put("rm", requestMapping);
		map.put("requestAttributeHtml", CTProcesser.generateRequestHtml());
		return jspPath + "list";
	}
	
	@GetMapping("detail/{id}")
	public String detail(Map<String, Object> map,
			@PathVariable("id") String id) {

		return jspPath + "detail";
	}

	@GetMapping("update/{id}")
	public String update(Map<String, Object> map,
			@PathVariable("id") String id) {

		return jspPath + "update";
	}

	@GetMapping("add")
	public String add(Map<String, Object> map,
			@RequestParam(value="id", required=false) String id) {

		return jspPath + "add";
	}

	/**
	 * open-close   打开或关闭定时任务
	 * 
	 * 【参数】
	 * @param cZId  目标简单模式ID
	 * @param cZType  "0" 打开，其他值关闭
	 * @return   更新后的状态
	 */
	@PostMapping("cz")
	@ResponseBody
	public String cZhuo(Map<String, Object> map,
			String cZId, String cZType) {

		JianDanMoShi jianDanMoShi = this.baseDao.get(JianDanMoShi.class, cZId);
		// Only the exact string "0" enables the job; any other value disables it, and a null
		// cZType throws NullPointerException here.
		if (cZType.equals("0")) {
			
			jianDanMoShi.setZhuangT("1");
			
			// Defaults to the current time, so if KaiShShJ does not parse as yyyyMMddHHmmss the
			// stack trace is printed and the job is still added starting now.
			Date startTime = new Date();
			try {
				startTime = DateUtil.parse(jianDanMoShi.getKaiShShJ(), "yyyyMMddHHmmss");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			quartzManager.addJob(jianDanMoShi.getId(), jianDanMoShi.getMingL(),
					startTime, jianDanMoShi.getJianG());
		} else {

			jianDanMoShi.setZhuangT("0");
			QuartzManager.removeJob(jianDanMoShi.getId());
		}
		// The record is saved after the scheduler call, so the returned status is "1" after
		// enabling and "0" after disabling.
		this.baseDao.update(jianDanMoShi);
		return jianDanMoShi.getZhuangT();
	}
	
	
	/**
	 * checkShi(测试)
	 * 
	 * 【参数】
	 * @param cZId  目标简单模式ID
	 * @return   结果编码
	 */
	@PostMapping("cs")
	@ResponseBody
	public String cShi(Map<String, Object> map,
			String cZId) {
		return jianDanMoShiService.cShi(cZId);
	}
	
	/**
	 * 启动全部定时程序
	 */
	@PostConstruct
	public void init() {
		
		jianDanMoShiService.startQuartz();
	}
}
