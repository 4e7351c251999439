<html><body><h1>Welcome to the beat store</h1><p>Tap a beat to hear it, press the mic to record over it.</p></body></html>
