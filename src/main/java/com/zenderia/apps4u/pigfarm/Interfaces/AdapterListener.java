/*
 * Callback through which an implementer receives a CustomDiagnosisListAdapter instance.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;

public interface AdapterListener {
    void getAdapter(CustomDiagnosisListAdapter adapter);
}
