/*
 * View contract whose single method takes a multi-function type to display.
 */
package simpleadapter.com.setting.multi_functionm10;

import simpleadapter.com.model.PresetModel;

public interface MultiFunctionM10View {
    void setMultiFunction(PresetModel.MultiFunctionType function);
}
