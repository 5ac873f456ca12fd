/*
 * Declares one call that passes the view a multi-function type.
 */
package simpleadapter.com.setting.multi_function;

import simpleadapter.com.model.PresetModel;

public interface MultiFunctionView {
  void setMultiFunction(PresetModel.MultiFunctionType function);
}
