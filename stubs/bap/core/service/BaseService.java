// Stand-in for the platform's bap.core.service.BaseService.
package bap.core.service;

import bap.core.dao.BaseDao;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class BaseService {

	@Autowired
	protected BaseDao baseDao;
}
