package de.bramezo.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Helpers for the tests: answering windows, finding components, starting the library anew.
 */
final class GuiSupport
{
	private static Set<Window> answered = ConcurrentHashMap.newKeySet();

	/**
	 * Runs the action on the event thread once a window not answered before shows and passes the
	 * test, so that a modal dialog opened by the test thread can be answered.
	 */
	static void whenShown(Predicate<Window> which, Consumer<Window> action)
	{
		Thread thread = new Thread(() -> {
			while (true)
			{
				for (Window window : Window.getWindows())
				{
					if (window.isShowing() && which.test(window) && answered.add(window))
					{
						SwingUtilities.invokeLater(() -> action.accept(window));
						return;
					}
				}
				pause();
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Runs the call on the event thread, as a program opens a modal dialog: one shown from another
	 * thread and closed before its modal loop has started never returns.
	 */
	static <T> T onEventThread(Supplier<T> call) throws Exception
	{
		List<T> result = new ArrayList<T>();
		SwingUtilities.invokeAndWait(() -> result.add(call.get()));
		return result.get(0);
	}

	static Predicate<Window> titled(String title)
	{
		return w -> w instanceof Dialog && title.equals(((Dialog) w).getTitle());
	}

	static void waitFor(BooleanSupplier condition)
	{
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
		{
			pause();
		}
		assertTrue(condition.getAsBoolean());
	}

	private static void pause()
	{
		try
		{
			Thread.sleep(25);
		}
		catch (InterruptedException ex)
		{
			throw new IllegalStateException(ex);
		}
	}

	static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test)
	{
		for (Component comp : root.getComponents())
		{
			if (type.isInstance(comp) && test.test(type.cast(comp)))
			{
				return type.cast(comp);
			}
			if (comp instanceof Container)
			{
				T found = find((Container) comp, type, test);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	static JButton button(Container root, String text)
	{
		return find(root, JButton.class, b -> text.equals(b.getText()));
	}

	static MouseEvent click(Component source, int id, int x, int clicks)
	{
		MouseEvent event = new MouseEvent(source, id, 0, 0, x, 2, clicks, false, MouseEvent.BUTTON1);
		source.dispatchEvent(event);
		return event;
	}

	static void clearConfiguration()
	{
		File[] files = new File("config").listFiles(File::isFile);
		for (int i = 0; files != null && i < files.length; i++)
		{
			files[i].delete();
		}
	}

	/**
	 * @return the class loaded anew with the library, as on the program's next start
	 */
	static Class<?> nextStart(Class<?> type) throws Exception
	{
		URL classes = type.getProtectionDomain().getCodeSource().getLocation();
		return new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader()).loadClass(type.getName());
	}
}
