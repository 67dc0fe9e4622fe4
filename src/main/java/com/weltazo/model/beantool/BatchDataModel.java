/*
 * Holds one batch: a shared BatchBaseModel in common and a Vector of BatchEventModel entries in
 * data. The getters return the stored references as they are, so callers share the same Vector.
 */
package com.weltazo.model.beantool;

import com.weltazo.model.basemodle.BatchEventModel;
import com.weltazo.model.beanmodel.BatchBaseModel;

import java.util.Vector;

public class BatchDataModel {
    private BatchBaseModel common;
    private Vector<BatchEventModel> data;

    public BatchBaseModel getCommon() {
        return common;
    }

    public Vector<BatchEventModel> getData() {
        return data;
    }

    public void setCommon(BatchBaseModel common) {
        this.common = common;
    }

    public void setData(Vector<BatchEventModel> data) {
        this.data = data;
    }
}
