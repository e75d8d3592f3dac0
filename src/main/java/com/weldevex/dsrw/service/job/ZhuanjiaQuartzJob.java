/*
 * Quartz job that evaluates, on each firing, the BeanShell script found under jobSays in the job
 * and trigger data.
 */
package com.weldevex.dsrw.service.job;

import bsh.EvalError;
import bsh.Interpreter;

import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class ZhuanjiaQuartzJob implements Job{

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		//得到创建job时构造的参数
		JobDataMap dataMap =  context.getMergedJobDataMap();
		String jobSays = dataMap.getString("jobSays");
		// A fresh interpreter per run, with SpringContextHolder imported so the script can fetch
		// beans.
		Interpreter interpreter = new Interpreter();
		try {
			interpreter.eval("import bap.core.config.util.spring.SpringContextHolder");
			interpreter.eval(jobSays);
		} catch (EvalError e) {
			e.printStackTrace();
			// Quartz passes this exception to the listeners' jobWasExecuted.
			throw new JobExecutionException(e.getMessage());
		}
	}
	
}
