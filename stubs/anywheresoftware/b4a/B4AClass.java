// Stand-in for the B4A runtime's B4AClass (not the original): the base of every class module.
package anywheresoftware.b4a;

public interface B4AClass {
	BA getActivityBA();

	abstract class ImplB4AClass implements B4AClass {
		protected BA ba;

		/** The BA of the module (activity or service) that created this instance. */
		public BA getActivityBA() {
			return ba == null ? null : ba.getProcessBA();
		}
	}
}
