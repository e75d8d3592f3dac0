/*
 * Quartz job listener that logs when each job starts and ends, and after every run has
 * JianDanMoShiService store the run time for the id taken from the job key.
 */
package com.weldevex.dsrw.service.listerner;

import bap.core.config.util.spring.SpringContextHolder;
import bap.util.DateUtil;

import com.weldevex.dsrw.service.JianDanMoShiService;

import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.JobListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JianDanJobListener implements JobListener{
	private final Logger logger = LoggerFactory.getLogger("DingShiQiLogger");
	   /**
	    * Name Quartz uses to register and look up this listener.
	    */
	   public final String LISTENER_NAME = "dummyJobListenerName";  
	   @Override  
	   public String getName() {  
	    return LISTENER_NAME;  
	   }  
	  
	   @Override  
	   public void jobExecutionVetoed(JobExecutionContext context) {  
	    // Quartz calls this when a trigger listener vetoes the run; only a log line is written.
	    this.logger.info("定时生效");  
	   }  
	  
	   @Override  
	   public void jobToBeExecuted(JobExecutionContext context) {  
		   
	    String jobName = context.getJobDetail().getKey().toString();  
	    this.logger.info(DateUtil.getDate()+" "+DateUtil.getTime() + "-Job : " + jobName + "开始执行");   
	   }  
	  
	   @Override  
	   public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {  

		//执行完任务以后，修改任务执行时间
	    String jobName = context.getJobDetail().getKey().toString();
	    this.logger.info(DateUtil.getDate()+" "+DateUtil.getTime() + "-Job : " + jobName+ "执行结束");
	    JianDanMoShiService bean = SpringContextHolder.getBean(JianDanMoShiService.class);
	    // The id is the job key string from index 22 on; a key shorter than 22 characters throws
	    // StringIndexOutOfBoundsException.
	    String jobId = jobName.substring(22);
	    // The time is stored whether or not the job failed; a failure is only logged below.
	    bean.updateZHSJ(jobId);
	    
	    // Logs a failure only when it carries a non-empty message.
	    if(jobException!= null &&!(jobException.getMessage().equals(""))){  
	    	   this.logger.info(DateUtil.getDate()+" "+DateUtil.getTime() + "-Job : " + jobName + "捕获异常: "+jobName+ " Exception: "+ jobException.getMessage());     
	    	  }  
	   
	   }  
}
