/*
 * Callback that delivers an array of selected symptom values to implementers.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface SelectedSymptomListener {
    void getSelectedSymptomArray(String[] postValues);
}
