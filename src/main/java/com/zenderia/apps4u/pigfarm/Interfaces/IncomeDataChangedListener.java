/*
 * Callback carrying a flag that says whether income data changed.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface IncomeDataChangedListener {
    void onIncomeDataChangedListener(boolean changed);
}
