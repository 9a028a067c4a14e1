package com.ralnoro.workspace;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.*;
import java.lang.reflect.Field;
import java.util.concurrent.*;

import javax.swing.*;

/** Drives Swing from a test: the EDT, modal message boxes and modal dialogs. Every wait ends after 10 s. */
public final class SwingDriver
{
   public interface Task { void run() throws Exception; }

   /** Runs the call on the EDT (at once when already there) and returns its result. */
   public static <T> T call(Callable<T> call)
   {
      FutureTask<T> task = new FutureTask<>(call);
      // On the EDT the task runs at once, because queuing it and then waiting in get() would block
      // the EDT on itself.
      if (SwingUtilities.isEventDispatchThread()) task.run();
      else SwingUtilities.invokeLater(task);
      // A failure inside the call is rethrown with its own cause, so the test report shows the EDT
      // exception rather than the wrapper.
      try { return task.get(10, TimeUnit.SECONDS); }
      catch (ExecutionException ex) { throw new AssertionError("Failed on the EDT: " + ex.getCause(), ex.getCause()); }
      catch (InterruptedException | TimeoutException ex) { throw new AssertionError("EDT call did not end in 10 s", ex); }
   }

   public static void run(Task task) { call(() -> { task.run(); return null; }); }

   /** Starts the call on the EDT without waiting, for a call that opens a modal window; get() waits for its result. */
   public static <T> Future<T> callLater(Callable<T> call)
   {
      FutureTask<T> task = new FutureTask<>(call);
      // Nothing waits here, since the task does not end until its modal window closes, and the
      // test thread must be free to close it.
      SwingUtilities.invokeLater(task);
      return task;
   }

   /** Clicks on the EDT without waiting, for a click that opens a modal window. */
   public static void clickLater(AbstractButton button) { SwingUtilities.invokeLater(button::doClick); }

   /** Polls the probe on the EDT until it answers non-null. */
   public static <T> T waitFor(String what, Callable<T> probe) throws InterruptedException
   {
      // Each probe runs on the EDT every 50 ms, so component state is only read on the thread that
      // owns it.
      for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50))
      {
         T answer = call(probe);
         if (answer != null) return answer;
      }
      // fail() throws, and its generic return type only lets this line compile as a T.
      return fail("Timed out after 10 s waiting for " + what);
   }

   /** A component of the part class in a showing window of the window class. */
   public static <T extends Component> T waitForShowing(Class<? extends Window> window, Class<T> part) throws InterruptedException
   {
      return waitFor("a showing " + window.getSimpleName() + " with a " + part.getSimpleName(), () -> {
         for (Window shown : Window.getWindows())
         {
            // Windows that are not showing are skipped, so a box closed earlier is never found
            // again.
            T found = window.isInstance(shown) && shown.isShowing() ? find(shown, part, null) : null;
            if (found != null) return found;
         }
         return null;
      });
   }

   /** Clicks the button, waits for the message box it opens, closes it and returns its message. */
   public static String pressAndDismissMessage(AbstractButton button) throws InterruptedException
   {
      clickLater(button);
      return dismissMessage();
   }

   /** Waits for a showing message box, closes it and returns its message. */
   public static String dismissMessage() throws InterruptedException
   {
      JOptionPane box = waitForShowing(Window.class, JOptionPane.class);
      return call(() -> {
         SwingUtilities.getWindowAncestor(box).dispose();
         return String.valueOf(box.getMessage());
      });
   }

   /**
    * In the showing modal dialog of the class, types the text (unless null) into its first text field
    * and presses the button; waits until the dialog has closed, and returns it.
    */
   public static Window driveDialog(Class<? extends Window> type, String text, String buttonText) throws InterruptedException
   {
      JRootPane dialog = waitForShowing(type, JRootPane.class);
      if (text != null) run(() -> find(dialog, JTextField.class, null).setText(text));
      // The button is looked up on the EDT but clicked later, because pressing it may open another
      // modal window.
      clickLater(call(() -> button(dialog, buttonText)));
      waitFor(type.getSimpleName() + " to close", () -> dialog.isShowing() ? null : dialog);
      return call(() -> SwingUtilities.getWindowAncestor(dialog));
   }

   public static AbstractButton button(Container container, String text)
   {
      AbstractButton button = find(container, AbstractButton.class, text);
      return button != null ? button : fail("No button " + text + " in " + container.getClass().getSimpleName());
   }

   /** The first component of the class, and of the button text unless null, depth first. */
   public static <T extends Component> T find(Container container, Class<T> type, String text)
   {
      for (Component child : container.getComponents())
      {
         // A non-null text casts the child to AbstractButton, so text may only be given when the
         // type is a button type.
         if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText()))) return type.cast(child);
         // Depth first: all descendants of a child are searched before its later siblings.
         T found = child instanceof Container ? find((Container)child, type, text) : null;
         if (found != null) return found;
      }
      return null;
   }

   /** A declared field, private ones too, such as a panel's widget. */
   @SuppressWarnings("unchecked")
   public static <T> T field(Object object, String name) throws ReflectiveOperationException
   {
      // Only the object's own class is searched, so a field declared in a superclass throws
      // NoSuchFieldException.
      Field field = object.getClass().getDeclaredField(name);
      field.setAccessible(true);
      // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
      // assignment, not here.
      return (T)field.get(object);
   }
}
