package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

/**
 * Marker type only; a null of this type (or an untyped null) selects the overloads of
 * ActivityMapper, FragmentMapper, ActivityInjectorFactory, FragmentInjectorFactory and
 * ActivityMembersInjector that take it.
 */
public abstract class AppComponentSlotF {}
