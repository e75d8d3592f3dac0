// Stand-in for the platform's bap.core.controller.BaseController.
package bap.core.controller;

import bap.core.dao.BaseDao;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseController {

	@Autowired
	protected BaseDao baseDao;
}
