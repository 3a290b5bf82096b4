/*
 * Declares a field type that adds nothing to AbsField.
 */
package com.PriteRen.SmartOR.Designer.Component.MyComponent;

public class StringField extends AbsField {

}
