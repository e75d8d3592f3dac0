/*
 * Exposes ZhuanJiaMoShi records as REST endpoints under rest/zhuanjiamoshi, mirroring
 * JianDanMoShiRESTController with ZhuanJiaMoShiService behind it. Every handler turns the JSON
 * from the service into a RESTUtil success response for its HTTP verb. Any exception is recorded
 * by LoggerBox under a message naming the operation and becomes that verb's error response, rather
 * than propagating.
 */
package com.weldevex.dsrw.controller;

import bap.core.controller.BaseController;
import bap.core.formbean.Page;
import bap.core.logger.LoggerBox;
import bap.util.rest.RESTUtil;

import com.weldevex.dsrw.domain.ZhuanJiaMoShi;
import com.weldevex.dsrw.service.ZhuanJiaMoShiService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("rest/zhuanjiamoshi")
public class ZhuanJiaMoShiRESTController extends BaseController {
	
	@Autowired
	private ZhuanJiaMoShiService zhuanJiaMoShiService;
	
	/**
	 * The Page argument is bound from request parameters and handed to get2JSON for the paged
	 * result.
	 */
	@GetMapping
	public ResponseEntity<String> get(Page page) {
		try {
			return RESTUtil.GET.ok(zhuanJiaMoShiService.get2JSON(page));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("取得分页数据出错", e);
			return RESTUtil.GET.error(e);
		}
	}
	
	@GetMapping("{id}")
	public ResponseEntity<String> get(@PathVariable("id") String id) {
		try {
			return RESTUtil.GET.ok(zhuanJiaMoShiService.get2JSON(id));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("取得单个实体数据出错", e);
			return RESTUtil.GET.error(e);
		}
	}
	
	/**
	 * The path id is not read directly; the bound entity carries the changes to put2JSON.
	 */
	@PutMapping("{id}")
	public ResponseEntity<String> put(ZhuanJiaMoShi zhuanJiaMoShi) {
		try {
			return RESTUtil.PUT.ok(zhuanJiaMoShiService.put2JSON(zhuanJiaMoShi));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("更新操作出现错误", e);
			return RESTUtil.PUT.error(e);
		}
	}
	
	@PostMapping
	public ResponseEntity<String> post(ZhuanJiaMoShi zhuanJiaMoShi) {
		try {
			return RESTUtil.POST.ok(zhuanJiaMoShiService.post2JSON(zhuanJiaMoShi));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("增加操作出现错误", e);
			return RESTUtil.POST.error(e);
		}
	}
	
	/**
	 * Deletion succeeds only when the service returns true; false yields a plain error response,
	 * and an exception yields error(e) after logging.
	 */
	@DeleteMapping
	public ResponseEntity<String> delete(
			@RequestParam(value="id", required=false) String[] ck_ids) {
		try {
			if (zhuanJiaMoShiService.delete(ck_ids)) {
				return RESTUtil.DELETE.ok();
			} else {
				return RESTUtil.DELETE.error();
			}
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("删除操作出现错误", e);
			return RESTUtil.DELETE.error(e);
		}
	}
}
