/*
 * Abstract class with no fields or methods, so it adds no behavior to a subclass.
 */
package videos.para.whatsapp;

public abstract class BaseRecord {
}
