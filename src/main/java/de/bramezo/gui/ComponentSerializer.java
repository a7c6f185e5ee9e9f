/*
 * Contract for writing a component into a dom4j XML element and rebuilding it from one.
 */
package de.bramezo.gui;

import java.awt.Component;

import org.dom4j.Element;

public interface ComponentSerializer
{
	void serialize(Element parent, Component comp); 
	Component rebuild(Element parent);
}
