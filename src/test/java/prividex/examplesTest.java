/*
 * Tests that the examples class passes each call to a var in the prividex.examples namespace. With
 * the var bound, the call goes to it; with the var unbound, Object methods fall back to defaults
 * and main throws.
 */
package prividex;

import static org.junit.Assert.*;

import clojure.lang.*;
import java.io.StringWriter;
import org.junit.Test;

public class examplesTest {
    static final examples x = new examples();

    /**
     * Returns the prividex.examples var with the given name, so a test can rebind or unbind its
     * root.
     */
    static Var v(String n) { return RT.var("prividex.examples", n); }

    @Test public void mainPrintsEachFormWithItsResult() {
        StringWriter w = new StringWriter();
        // Binding RT.OUT to w captures what main prints; the finally pops it even if main throws.
        Var.pushThreadBindings(RT.map(RT.OUT, w));
        try { examples.main(new String[]{"(+ 1 2)", "(reduce * (range 1 6))"}); }
        finally { Var.popThreadBindings(); }
        assertEquals("(+ 1 2) => 3\n(reduce * (range 1 6)) => 120\n", w.toString());
    }

    @Test public void objectMethodsFallBackOrCallTheNamespace() {
        assertTrue(x.toString().startsWith("prividex.examples@"));
        assertNotEquals(x, new examples());
        assertThrows(CloneNotSupportedException.class, x::clone);
        IFn k = RT.var("clojure.core", "constantly");
        String[] ns = {"-equals", "-hashCode", "-toString", "-clone"};
        Object[] rs = {true, 7L, "s", "c"};
        // Each root becomes a constantly function, so -hashCode yields 7L, which hashCode returns
        // as int 7.
        for (int i = 0; i < 4; i++) v(ns[i]).bindRoot(k.invoke(rs[i]));
        try {
            assertTrue(x.equals(null));
            assertEquals(7, x.hashCode());
            assertEquals("s", x.toString());
            assertEquals("c", x.clone());
        } finally { for (String n : ns) v(n).unbindRoot(); }
    }

    @Test public void mainWithoutMainFails() {
        Var m = v("-main");
        // Keeps the raw root so the finally can restore -main for the other tests.
        Object f = m.getRawRoot();
        m.unbindRoot();
        try { examples.main(new String[0]); fail(); }
        catch (UnsupportedOperationException e) { assertEquals("prividex.examples/-main not defined", e.getMessage()); }
        finally { m.bindRoot(f); }
    }
}
