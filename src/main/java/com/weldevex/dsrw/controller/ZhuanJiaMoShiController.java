/*
 * Serves the page views for ZhuanJiaMoShi records and switches their scheduled jobs on and off.
 * The flow matches JianDanMoShiController, except that the job's timing is a string computed by
 * ZhuanJiaMoShiService.installTime from the record id rather than a parsed start date. The cz
 * handler changes the stored ZhuangT and the scheduler together and returns the new status, and
 * startQuartz runs once when the bean is created.
 */
package com.weldevex.dsrw.controller;

import bap.core.controller.BaseController;
import bap.core.ct.CTProcesser;

import com.weldevex.dsrw.domain.ZhuanJiaMoShi;
import com.weldevex.dsrw.service.ZhuanJiaMoShiService;
import com.weldevex.dsrw.util.QuartzManager;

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
@RequestMapping("zhuanjiamoshi")
public class ZhuanJiaMoShiController extends BaseController {
	
	@Autowired
	private QuartzManager quartzManager;
	
	@Autowired
	private ZhuanJiaMoShiService zhuanJiaMoShiService;
	
	private String jspPath = "dsrw/zhuanJiaMoShi/";
	
	private String requestMapping = "zhuanjiamoshi";
	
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
	
	
	@PostMapping("cz")
	@ResponseBody
	public String cZhuo(Map<String, Object> map,
			String cZId, String cZType) {
		
		ZhuanJiaMoShi zhuanJiaMoShi = this.baseDao.get(ZhuanJiaMoShi.class, cZId);
		// The exact string "0" enables the job and sets ZhuangT to "1"; anything else removes it
		// through the static removeJob and sets "0".
		if (cZType.equals("0")) {
			
			zhuanJiaMoShi.setZhuangT("1");
			
			// The schedule value comes from the service by id, not from a field of the loaded
			// record, and is passed unchanged to the string overload of addJob.
			String installTime = zhuanJiaMoShiService.installTime(cZId);
			
			quartzManager.addJob(zhuanJiaMoShi.getId(), zhuanJiaMoShi.getMingL(), 
					installTime);
		} else {
			
			zhuanJiaMoShi.setZhuangT("0");
			QuartzManager.removeJob(zhuanJiaMoShi.getId());
		}
		this.baseDao.update(zhuanJiaMoShi);
		return zhuanJiaMoShi.getZhuangT();
	}
	
	
	@PostMapping("cs")
	@ResponseBody
	public String cShi(Map<String, Object> map,
			String cZId) {
		return zhuanJiaMoShiService.cShi(cZId);
	}
	
	/**
	 * Runs once after dependencies are injected, handing scheduler start-up to the service.
	 */
	@PostConstruct
	public void init() {
		zhuanJiaMoShiService.startQuartz();
	}
}
