/*
 * Read-only lists as Gson maps them, each null when the answer omits it. Jobs come in two levels,
 * a group name and its child job names, so a job is picked by group from getMan_jobs and then by
 * an entry of that group's getChilds.
 */
package com.pellazo.maskparkxiaoquan.bean;

import java.util.List;

/**
 * The profile choices of center/cfg: first-meeting options, labels and jobs with their sub-jobs.
 */
public class PersonInfo {
    private List<String> meet;
    private List<String> maleLabels;
    private List<ManJobsBean> man_jobs;

    public List<String> getMeet() {
        return meet;
    }

    public List<String> getMaleLabels() {
        return maleLabels;
    }

    public List<ManJobsBean> getMan_jobs() {
        return man_jobs;
    }

    /**
     * A job group and the jobs in it.
     */
    public static class ManJobsBean {
        private String name;
        private List<String> childs;

        public String getName() {
            return name;
        }

        public List<String> getChilds() {
            return childs;
        }
    }
}
