<html><body><h1>Banner main</h1><p>New beats in the store.</p></body></html>
