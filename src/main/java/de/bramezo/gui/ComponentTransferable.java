/*
 * Wraps a component and its title for drag and drop within one JVM, using a local object-reference
 * flavour for DockablePanel kept in the shared DockablePanel.flavors array. getTransferData
 * returns a two-element array of title then component, whatever flavour is requested.
 */
package de.bramezo.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.JComponent;

	class ComponentTransferable implements Transferable {
		JComponent component;
		String title;

		public ComponentTransferable(JComponent c, String title) {
			component = c;
			this.title = title;
			try {
				// The slot is shared by all instances, so the flavour is built once and
				// isDataFlavorSupported compares against that same object.
				if (DockablePanel.flavors[0] == null) {
					DockablePanel.flavors[0] = new DataFlavor(
							"application/x-java-jvm-local-objectref;class="
									+ DockablePanel.class.getName());
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		public DataFlavor[] getTransferDataFlavors() {
			return DockablePanel.flavors;
		}

		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return flavor.equals(DockablePanel.flavors[0]);
		}

		public Object getTransferData(DataFlavor flavor)
				throws UnsupportedFlavorException, IOException {
			return new Object[] { title, component };
		}
	}
