/*
 * Dagger module that holds a Context supplied at construction and declares no provider methods.
 */
package simpleadapter.com.home;

import android.content.Context;

import dagger.Module;

@Module
public class HomeModule {
    private Context mContext;

    public HomeModule(Context context){
        mContext = context;
    }
}
