/*
 * Member-less class that implements V1.a_2 and adds nothing of its own.
 */
package coroutine.stub;

public final class CompletionStub implements V1.a_2 {}
