// Stand-in for the DateUtils library module: the generated code names it only as a field type.
package b4a.example;

/**
 * Empty, unlike DateUtils.
 */
public class dateutils {
}
