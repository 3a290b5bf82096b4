/*
 * Pairs an operation with its patient so one history row can carry both. The two fields start null
 * and are filled only through the setters.
 */
package com.PriteRen.SmartOR.Pojo.Assist;

import com.PriteRen.SmartOR.Pojo.Operation;
import com.PriteRen.SmartOR.Pojo.Patient;

/**
 * 历史记录中的一行：手术与其病人
 */
public class HistoryPackage {

    private Operation operation;

    private Patient patient;

    public Operation getOperation() {
        return operation;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }
}
