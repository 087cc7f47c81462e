// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), which no registry here serves:
// only what TimeFragment and CountDownFragment call, built on framework dialogs and pickers.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The look setters both pickers share; each returns the builder for chaining. */
abstract class BasePickerBuilder<B extends BasePickerBuilder<B>> {
    protected final PickerOptions mPickerOptions;

    BasePickerBuilder(Context context) {
        mPickerOptions = new PickerOptions(context);
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }

    public B setTitleText(String titleText) {
        mPickerOptions.titleText = titleText;
        return self();
    }

    public B setBgColor(int bgColor) {
        mPickerOptions.bgColor = bgColor;
        return self();
    }

    public B setTitleBgColor(int titleBgColor) {
        mPickerOptions.titleBgColor = titleBgColor;
        return self();
    }

    public B setTitleColor(int titleColor) {
        mPickerOptions.titleColor = titleColor;
        return self();
    }

    public B setCancelColor(int cancelColor) {
        mPickerOptions.cancelColor = cancelColor;
        return self();
    }

    public B setSubmitColor(int submitColor) {
        mPickerOptions.submitColor = submitColor;
        return self();
    }

    public B setTextColorCenter(int textColorCenter) {
        mPickerOptions.textColorCenter = textColorCenter;
        return self();
    }

    public B setTextColorOut(int textColorOut) {
        mPickerOptions.textColorOut = textColorOut;
        return self();
    }
}
