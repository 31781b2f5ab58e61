/*
 * Callback carrying a flag that says whether expense data changed.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface ExpenseDataChangedListener {
    void onExpenseDataChangedListener(boolean changed);
}
