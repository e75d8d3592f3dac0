/*
 * Exposes JianDanMoShi records as REST endpoints under rest/jiandanmoshi for paged and single
 * reads, update, create and bulk delete. Each handler passes its input to JianDanMoShiService and
 * wraps the returned JSON with the RESTUtil helper for its HTTP verb. On any exception it records
 * the error through LoggerBox with a message naming the operation and returns that helper's error
 * response instead of letting the exception propagate.
 */
package com.weldevex.dsrw.controller;

import bap.core.controller.BaseController;
import bap.core.formbean.Page;
import bap.core.logger.LoggerBox;
import bap.util.rest.RESTUtil;

import com.weldevex.dsrw.domain.JianDanMoShi;
import com.weldevex.dsrw.service.JianDanMoShiService;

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
@RequestMapping("rest/jiandanmoshi")
public class JianDanMoShiRESTController extends BaseController {

	@Autowired
	private JianDanMoShiService jianDanMoShiService;

	@GetMapping
	public ResponseEntity<String> get(Page page) {
		try {
			return RESTUtil.GET.ok(jianDanMoShiService.get2JSON(page));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("取得分页数据出错", e);
			return RESTUtil.GET.error(e);
		}
	}

	@GetMapping("{id}")
	public ResponseEntity<String> get(@PathVariable("id") String id) {
		try {
			return RESTUtil.GET.ok(jianDanMoShiService.get2JSON(id));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("取得单个实体数据出错", e);
			return RESTUtil.GET.error(e);
		}
	}

	/**
	 * The id path segment is not a method parameter; the entity is filled by Spring data binding
	 * from the request and passed whole to put2JSON.
	 */
	@PutMapping("{id}")
	public ResponseEntity<String> put(JianDanMoShi jianDanMoShi) {
		try {
			return RESTUtil.PUT.ok(jianDanMoShiService.put2JSON(jianDanMoShi));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("更新操作出现错误", e);
			return RESTUtil.PUT.error(e);
		}
	}

	/**
	 * Creation uses the same binding as update, and the JSON from the service goes into the POST
	 * ok response.
	 */
	@PostMapping
	public ResponseEntity<String> post(JianDanMoShi jianDanMoShi) {
		try {
			return RESTUtil.POST.ok(jianDanMoShiService.post2JSON(jianDanMoShi));
		} catch (Exception e) {
			LoggerBox.EXCEPTION_LOGGER.record("增加操作出现错误", e);
			return RESTUtil.POST.error(e);
		}
	}

	/**
	 * Ids arrive as optional repeated id parameters; a false result from delete gives an error
	 * response without an exception, while a thrown exception is logged and returned through
	 * error(e).
	 */
	@DeleteMapping
	public ResponseEntity<String> delete(
			@RequestParam(value = "id", required = false) String[] ck_ids) {
		try {
			if (jianDanMoShiService.delete(ck_ids)) {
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
