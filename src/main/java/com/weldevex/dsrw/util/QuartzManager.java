/*
 * Schedules, replaces and removes Quartz jobs on a scheduler obtained from one shared static
 * factory, so the bean instance and the static methods all act on the same scheduler. Each add
 * method builds a job detail that carries jobSays in its data map and a trigger named after the
 * job. It then registers a listener for that job's key, schedules the job and starts the
 * scheduler. Replacing a job is a remove followed by an add under the same name, because the
 * scheduler keeps one job per key. Checked scheduler errors are rethrown wrapped in
 * RuntimeException.
 */
package com.weldevex.dsrw.util;

import com.weldevex.dsrw.service.job.JianDanQuartzJob;
import com.weldevex.dsrw.service.job.ZhuanjiaQuartzJob;
import com.weldevex.dsrw.service.listerner.JianDanJobListener;
import com.weldevex.dsrw.service.listerner.ZhuanJiaJobListener;

import java.util.Date;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.JobListener;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.KeyMatcher;
import org.springframework.stereotype.Service;

/**
 * @Description 定时任务工具类
 */
@Service
public class QuartzManager {
    /**
     * 创建多个任务使用的工厂对象
     */
    private static SchedulerFactory gSchedulerFactory = new StdSchedulerFactory();

    /**
     * 默认任务组
     */
    private static String JOB_GROUP_NAME = "EXTJWEB_JOBGROUP_NAME";
    /**
     * 默认的任务触发器组
     */
    private static String TRIGGER_GROUP_NAME = "EXTJWEB_TRIGGERGROUP_NAME";

    /**
     * Simple-trigger variant: the job first fires at startTime. With inSeconds 30 it then repeats
     * every 30 seconds without end; with zero or a negative value it fires only once.
     */
    public void addJob(String jobName, String jobSays, Date startTime, int inSeconds) {
        try {
            Scheduler sched = gSchedulerFactory.getScheduler();
            // 任务名称和组构成任务key
            JobKey jobKey = new JobKey(jobName, JOB_GROUP_NAME);
            // 创建任务,指定JOb类的路径
            JobDetail jobDetail = JobBuilder.newJob(JianDanQuartzJob.class)
                    // 任务名称和组构成任务key
                    .withIdentity(jobName, JOB_GROUP_NAME)
                    .usingJobData("jobSays", jobSays)
                    .build();
            Trigger trigger;
            if (inSeconds > 0) {
                // 重复多次
                trigger = TriggerBuilder.newTrigger().withIdentity(jobName, TRIGGER_GROUP_NAME)
                        .startAt(startTime)
                        .withSchedule(SimpleScheduleBuilder.simpleSchedule().withIntervalInSeconds(inSeconds).repeatForever())
                        .build();
            } else {
                // 只执行一次
                trigger = TriggerBuilder.newTrigger().withIdentity(jobName, TRIGGER_GROUP_NAME)
                        .startAt(startTime)
                        .build();
            }
            // 添加监听器，监听作用域为指定的jobDetail
            addJobListener(sched, new JianDanJobListener(), jobKey);
            // The listener is registered before scheduling, so it already matches the job when the
            // trigger first comes due.
            sched.scheduleJob(jobDetail, trigger);
            // 启动
            if (!sched.isShutdown()) {
                // A scheduler that has been shut down cannot be started again, so start is
                // attempted only while it is not shut down.
                sched.start();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Cron variant: the trigger has no explicit start time and follows cronExpress. For example,
     * "0 0/5 * * * ?" fires at second 0 of every fifth minute. A malformed expression makes
     * cronSchedule throw, and the catch rewraps that error.
     */
    public void addJob(String jobName, String jobSays, String cronExpress) {
        try {
            Scheduler sched = gSchedulerFactory.getScheduler();
            // 任务名称和组构成任务key
            JobKey jobKey = new JobKey(jobName, JOB_GROUP_NAME);
            // 创建任务,指定JOb类的路径
            JobDetail jobDetail = JobBuilder.newJob(ZhuanjiaQuartzJob.class)
                    // 任务名称和组构成任务key
                    .withIdentity(jobName, JOB_GROUP_NAME)
                    .usingJobData("jobSays", jobSays)
                    .build();
            //使用CronTrigger 的 cronExpress 属性
            Trigger trigger = TriggerBuilder.newTrigger().withIdentity(jobName, TRIGGER_GROUP_NAME)
                    .withSchedule(CronScheduleBuilder.cronSchedule(cronExpress))
                    .build();
            // 添加监听器，监听作用域为指定的jobDetail
            addJobListener(sched, new ZhuanJiaJobListener(), jobKey);
            // 启动
            if (!sched.isShutdown()) {
                // Here the scheduler is started before the job is scheduled; a started scheduler
                // accepts new jobs and fires them as their triggers come due.
                sched.start();
            }
            sched.scheduleJob(jobDetail, trigger);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The listener already registered under the listener's name takes the job as well, so that every job of a mode
     * keeps reaching it.
     */
    private static void addJobListener(Scheduler sched, JobListener listener, JobKey jobKey) throws SchedulerException {
        // addJobListenerMatcher returns false when no listener with that name is registered yet.
        // Only then is this new listener instance added, with this job's key as its first matcher.
        if (!sched.getListenerManager().addJobListenerMatcher(listener.getName(), KeyMatcher.keyEquals(jobKey))) {
            sched.getListenerManager().addJobListener(listener, KeyMatcher.keyEquals(jobKey));
        }
    }

    /**
     * 修改一个任务的触发时间
     *
     * @param jobName   任务名
     * @param jobSays   执行内容
     * @param startTime 开始执行时间
     * @param inSeconds 循环时间
     */
    public void updateJob(String jobName, String jobSays, Date startTime, int inSeconds) {
        // Replacing the job means removing the old job and its trigger and then adding them again.
        // The listener keeps the job's matcher, and the job is added to it again.
        removeJob(jobName);
        addJob(jobName, jobSays, startTime, inSeconds);
    }

    /**
     * Cron replacement: removes the stored job under jobName, then adds it again with a cron
     * trigger, so a job first added with a simple trigger can be switched to cron.
     */
    public void updateJob(String jobName, String jobSays, String cronExpress) {
        removeJob(jobName);
        addJob(jobName, jobSays, cronExpress);
    }

    /**
     * 移除一个任务
     *
     * @param jobName 任务名
     */
    public static void removeJob(String jobName) {
        try {
            Scheduler sched = gSchedulerFactory.getScheduler();

            TriggerKey triggerKey = TriggerKey.triggerKey(jobName, JOB_GROUP_NAME);
            // 停止触发器
            sched.pauseTrigger(triggerKey);
            // 移除触发器
            sched.unscheduleJob(triggerKey);
            // 删除任务
            JobKey jobKey = JobKey.jobKey(jobName, JOB_GROUP_NAME);
            // Deleting the job also removes any triggers still attached to it, which frees the job
            // key for a later addJob.
            sched.deleteJob(jobKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 启动所有定时任务
     */
    public static void startJobs() {
        try {
            Scheduler sched = gSchedulerFactory.getScheduler();
            sched.start();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 关闭所有定时任务
     */
    public static void shutdownJobs() {
        try {
            Scheduler sched = gSchedulerFactory.getScheduler();
            if (!sched.isShutdown()) {
                // shutdown() with no argument does not wait for running jobs to finish.
                sched.shutdown();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
