/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.nordalor.dsedu.mvp.ui;

public class EditPracticeActivity {
}
