/*
 * A surgery row linked to its patient through pid, with a status, scheduled, start and end times,
 * a ward and a room.
 */
package com.PriteRen.SmartOR.Pojo;

import java.util.Date;

/**
 * 手术 (table operation)
 */
public class Operation {

    private Integer id;

    /** 病人id */
    private Integer pid;

    /** language key, e.g. Operation.InRoom */
    private String status;

    /**
     * For an emergency operation, this holds the date confirmed in the picker, down to the
     * millisecond.
     */
    private Date startTime;

    private Date endTime;

    private Date scheduledTime;

    private String ward;

    private String room;

    public Integer getId() {
        return id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Takes a language key, not display text; an emergency operation stores Operation.InRoom, and
     * the title bar shows it as -In Room.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getScheduledTime() {
        return scheduledTime;
    }

    public String getWard() {
        return ward;
    }

    public String getRoom() {
        return room;
    }
}
